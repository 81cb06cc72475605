package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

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
    private static final String LINK = "https://app.fieldapp.example/products/pr000000-0000-4000-8000-000000000001";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void productLinkOpensDetailOrLogin() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();

        AppCompatActivity detail = (AppCompatActivity) flow.next(StartFlow.start(link()));
        assertEquals("zuper.features.products.productdetail.ProductDetailActivity", detail.getClass().getName());
        RecyclerView info = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductDetailFragment) {
                info = f.requireView().findViewById(StartFlow.id("recyclerView"));
            }
        }
        RecyclerView rows = info;
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 1);

        StartFlow.drawer(home, 19);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(home::isFinishing);
        Activity start = flow.next(StartFlow.start(link()));
        assertEquals("com.selronia.android.manager.ui.splash.SplashActivity", start.getClass().getName());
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
        StartFlow.waitFor(() -> "Analytical Engines Ltd".contentEquals(name.getText()));
    }

    private Intent link() {
        return link(LINK);
    }

    /** The link as a browser sends it, given the activity that the manifest's filter names. */
    private Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = flow.app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(flow.app, target.activityInfo.name);
    }
}
