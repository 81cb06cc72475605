/*
 * Robolectric tests that open app links the way a browser would and check which activity class the
 * app shows next. Each test starts the backend through the shared StartFlow, reaches home, then
 * starts the activity that the manifest's filter picks for the link. flow.next is handed that
 * activity and returns the one it starts. The flow is stopped after every test.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import productdetail.ProductDetailFragment;

/**
 * The deep-link filter: a product's link opens its detail when signed in; after logout the same
 * link opens the start screen, which opens login. An organisation's link opens its detail through
 * the navigator's resolver for ViewIntent.OrganizationSelected.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    /**
     * The product link used by link(); later tests swap only the path segment before the record's
     * id.
     */
    private static final String LINK = "https://app.fieldapp.example/products/pr000000-0000-4000-8000-000000000001";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // Runs after each test, passed or failed, so what startBackend and toHome started is
        // stopped.
        flow.stop();
    }

    @Test
    public void productLinkOpensDetailOrLogin() throws Exception {
        flow.startBackend();
        // Home is kept because logout later goes through its drawer and its confirm dialog.
        Activity home = flow.toHome();

        // Cast to AppCompatActivity because only its support fragment manager lists the detail
        // fragment.
        AppCompatActivity detail = (AppCompatActivity) flow.next(StartFlow.start(link()));
        assertEquals("zuper.features.products.productdetail.ProductDetailActivity", detail.getClass().getName());
        RecyclerView info = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductDetailFragment) {
                // The rows list is looked up inside the fragment's own view, not the activity's.
                info = f.requireView().findViewById(StartFlow.id("recyclerView"));
            }
        }
        // info is reassigned in the loop, so it cannot be captured by the lambda below; this
        // effectively final copy can.
        RecyclerView rows = info;
        // One row is enough to show the detail screen loaded the product from the server.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 1);

        // Drawer item 19 opens a confirm dialog; its positive button logs out.
        StartFlow.drawer(home, 19);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Home finishing marks the end of logout, so the same link is only reopened once signed
        // out.
        StartFlow.waitFor(home::isFinishing);
        Activity start = flow.next(StartFlow.start(link()));
        assertEquals("com.selronia.android.manager.ui.splash.SplashActivity", start.getClass().getName());
        // Signed out, the start screen's next activity is login rather than the product.
        Activity signedOut = flow.next(start);
        assertEquals("zuper.features.auth.login.LoginActivity", signedOut.getClass().getName());
    }

    @Test
    public void organisationLinkOpensItsDetail() throws Exception {
        flow.startBackend();
        flow.toHome();
        Activity detail = flow.next(StartFlow.start(link("https://app.fieldapp.example/organizations/or000000-0000-4000-8000-000000000701")));
        assertEquals("zuper.features.organization.mivorio.OrganizationDetailActivity", detail.getClass().getName());
        TextView name = StartFlow.view(detail, StartFlow.id("titleText"));
        // contentEquals is used because getText returns a CharSequence, which equals on a String
        // would not match.
        StartFlow.waitFor(() -> "Analytical Engines Ltd".contentEquals(name.getText()));
    }

    /** The other modules' links open their detail screens through the navigator's resolvers. */
    @Test
    public void eachModulesLinkOpensItsDetail() throws Exception {
        flow.startBackend();
        flow.toHome();
        String[][] links = {
            {"jobs/jb000000-0000-4000-8000-000000000001", "zuper.features.job_detail.jobdetail.JobDetailsActivity"},
            {"customers/cu000000-0000-4000-8000-000000000001", "zuper.features.customers.customerdetail.CustomerDetailActivity"},
            {"property/pr000000-0000-4000-8000-000000000001", "zuper.features.property.propertydetails.PropertyDetailActivity"},
            {"estimates/es000000-0000-4000-8000-000000000701", "zuper.features.estimate.estimatedetail.EstimateDetailActivity"},
            {"invoices/in000000-0000-4000-8000-000000000701", "zuper.features.invoice.invoicedetail.InvoiceDetailActivity"},
            {"contracts/sc000000-0000-4000-8000-000000000701", "zuper.features.contracts.contractdetail.ContractDetailActivity"},
            {"asset_management/as000000-0000-4000-8000-000000000001", "zuper.features.asset.assetdetail.AssetDetailActivity"},
        };
        for (String[] l : links) {
            Activity dispatcher = StartFlow.start(link("https://app.fieldapp.example/" + l[0]));
            // Only the dispatcher's next started activity is read, so the detail screens are never
            // created; l[0] is the failure message naming the path.
            assertEquals(l[0], l[1], shadowOf(dispatcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A link to a module the company lacks opens home. */
    @Test
    public void linkToAModuleTheCompanyLacksOpensHome() throws Exception {
        // Neither the company's modules nor its roles' permissions name products.
        flow.startBackend(data -> {
            // Edits the seeded data before the backend starts, removing products from both role
            // permissions and company modules.
            for (com.google.gson.JsonArray rows : new com.google.gson.JsonArray[] {data.getAsJsonArray("access_role_permissions"),
                    data.getAsJsonObject("company").getAsJsonObject("modules").getAsJsonArray("company_modules")}) {
                // Walks backwards so a removal never shifts an unvisited row: removing index 3 of
                // 5 moves index 4 down to 3, which was already checked.
                for (int i = rows.size() - 1; i >= 0; i--) {
                    com.google.gson.JsonObject row = rows.get(i).getAsJsonObject();
                    // Permission rows nest the module under "permission"; company module rows hold
                    // it directly.
                    com.google.gson.JsonObject module = (row.has("permission") ? row.getAsJsonObject("permission") : row).getAsJsonObject("module");
                    if ("PRODUCTS".equals(module.get("module_key").getAsString())) {
                        rows.remove(i);
                    }
                }
            }
        });
        flow.toHome();
        assertEquals("com.selronia.android.manager.ui.home.HomeActivity", flow.next(StartFlow.start(link())).getClass().getName());
    }

    private Intent link() {
        return link(LINK);
    }

    /** The link as a browser sends it, given the activity that the manifest's filter names. */
    private Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager returns the activity whose intent filter matches a browsable VIEW of
        // this URL.
        ResolveInfo target = flow.app.getPackageManager().resolveActivity(intent, 0);
        // Naming that class makes the intent explicit, so the activity can be started directly
        // with the link still attached.
        return intent.setClassName(flow.app, target.activityInfo.name);
    }
}
