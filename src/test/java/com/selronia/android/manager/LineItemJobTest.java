/*
 * Drives the line-item screen under Robolectric against a backend that StartFlow starts for each
 * test. Each test signs in, opens job #3, switches to the products tab and taps edit. It then
 * starts the captured intent itself and picks products from the "Spare parts" category, answering
 * each confirmation. Finally it hands the screen's result back to the job detail and reads the
 * saved job from the backend. The helpers row, addCartridge and confirm poll or idle the main
 * looper, so taps and loads run before the next step.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import app.product.edit.AddedProductsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Products from the catalogue added to a job on the line-item screen (category, product, stock location). */
@RunWith(RobolectricTestRunner.class)
public class LineItemJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own flow and backend.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // Runs after every test, passed or failed, so a started backend does not outlive its test.
        flow.stop();
    }

    /** The job products tab's edit button; "Spare parts", the filter cartridge from the service van (cleared once, chosen again); done: the job holds it. */
    @Test
    public void partFromTheCatalogueIsAddedToTheJob() throws Exception {
        flow.startBackend();
        Activity detail = flow.openJob(flow.toHome(), "#3 Annual boiler service");
        // Idles the main looper so work the opening posted has run before the tab switch looks for
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tab(detail, StartFlow.text("tabTitle5"));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("editButton")));
        // The edit button starts the line-item screen for a result; the shadow only records that
        // intent, so the test starts the activity itself and forwards its result further down.
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        AppCompatActivity items = (AppCompatActivity) StartFlow.start(add.intent);

        // Tapping the category brings its products into the same "fragment" container that row()
        // searches.
        StartFlow.tap(row(items, "titleText", "Spare parts"));
        // The row's icons say what they do.
        assertEquals(StartFlow.text("product_picker_plus"),
                String.valueOf(row(items, "textProductName", "Filter cartridge").findViewById(StartFlow.id("imagePlus")).getContentDescription()));
        addCartridge(items);
        View done = StartFlow.view(items, StartFlow.id("layoutDone"));
        StartFlow.waitFor(() -> done.getVisibility() == View.VISIBLE);
        // The caption opens the chosen products' sheet, whose "Clear all", its question answered, clears the choice.
        StartFlow.tap(done);
        // The chosen products' sheet is a dialog with its own window, so its views are searched
        // from the dialog's decor view, not the activity's.
        View sheet = ((DialogFragment) items.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddedProductsFragment).findFirst().get()).requireDialog().getWindow().getDecorView();
        ArrayList<View> clear = new ArrayList<>();
        // findViewsWithText fills the list, and the poll repeats until the sheet has drawn its
        // "Clear all" button.
        StartFlow.waitFor(() -> {
            sheet.findViewsWithText(clear, "Clear all", View.FIND_VIEWS_WITH_TEXT);
            return !clear.isEmpty();
        });
        StartFlow.tap(clear.get(0));
        // "Clear all" asks first; only the positive answer clears, and the caption then goes.
        confirm();
        StartFlow.waitFor(() -> done.getVisibility() == View.GONE);
        // Adding the cartridge again after clearing must give exactly one item, so nothing from
        // before the clear may linger.
        addCartridge(items);
        StartFlow.waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals("1 item selected", ((TextView) StartFlow.view(items, StartFlow.id("captionText"))).getText().toString());
        // No blank row under the caption's.
        assertFalse(StartFlow.onScreen(StartFlow.view(items, StartFlow.id("footerText"))));
        // The screen's finish button asks a question too; once it is answered, the result is
        // passed to the detail by hand, because Robolectric does not deliver it between these
        // activities.
        StartFlow.tap(StartFlow.view(items, StartFlow.id("button")));
        confirm();
        shadowOf(detail).receiveResult(add.intent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        // Polls the backend until the job has saved one product; job() fetches it again on each
        // call.
        StartFlow.waitFor(() -> job().has("products") && job().getAsJsonArray("products").size() == 1);
        JsonObject part = job().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("pr000000-0000-4000-8000-000000000001", part.get("product_uid").getAsString());
        // The location the test expects for "Service van 1", the default of addCartridge.
        assertEquals("pl000000-0000-4000-8000-000000000002", part.get("location_uid").getAsString());
        // Delta 0: the quantity must be exactly one.
        assertEquals(1.0, part.get("quantity").getAsDouble(), 0);
    }

    /** With the service van holding one filter cartridge, one from the warehouse and then the van's one are both added to the job. */
    @Test
    public void eachStockLocationCapsItsOwnQuantity() throws Exception {
        // Seed data: the filter cartridge's second location_availability entry gets quantity 1
        // before the backend starts.
        flow.startBackend(data -> data.getAsJsonArray("products").forEach(p -> {
            if ("Filter cartridge".equals(p.getAsJsonObject().get("product_name").getAsString())) {
                p.getAsJsonObject().getAsJsonArray("location_availability").get(1).getAsJsonObject().addProperty("quantity", 1);
            }
        }));
        Activity detail = flow.openJob(flow.toHome(), "#3 Annual boiler service");
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tab(detail, StartFlow.text("tabTitle5"));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("editButton")));
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        AppCompatActivity items = (AppCompatActivity) StartFlow.start(add.intent);
        StartFlow.tap(row(items, "titleText", "Spare parts"));
        // One cartridge from each location; the job must keep them as two product lines, one per
        // location.
        addCartridge(items, "Main warehouse");
        addCartridge(items, "Service van 1");
        StartFlow.tap(StartFlow.view(items, StartFlow.id("button")));
        confirm();
        shadowOf(detail).receiveResult(add.intent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        StartFlow.waitFor(() -> job().has("products") && job().getAsJsonArray("products").size() == 2);
        ArrayList<String> locations = new ArrayList<>();
        job().getAsJsonArray("products").forEach(p -> locations.add(p.getAsJsonObject().get("location_uid").getAsString()));
        // Sorted, because only the pair of locations is checked, not the order the backend returns
        // them in.
        java.util.Collections.sort(locations);
        assertEquals(java.util.Arrays.asList("pl000000-0000-4000-8000-000000000001", "pl000000-0000-4000-8000-000000000002"), locations);
    }

    /** The chosen products' sheet: a row's edit button opens its price and quantity; a price that is no number (".") is refused, and the dialog stays. */
    @Test
    public void priceThatIsNoNumberIsRefused() throws Exception {
        flow.startBackend();
        Activity detail = flow.openJob(flow.toHome(), "#3 Annual boiler service");
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tab(detail, StartFlow.text("tabTitle5"));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("editButton")));
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        AppCompatActivity items = (AppCompatActivity) StartFlow.start(add.intent);
        StartFlow.tap(row(items, "titleText", "Spare parts"));
        addCartridge(items);
        // The chosen products' sheet, from the caption; its row's edit button.
        View done = StartFlow.view(items, StartFlow.id("layoutDone"));
        StartFlow.waitFor(() -> done.getVisibility() == View.VISIBLE);
        StartFlow.tap(done);
        View sheet = ((DialogFragment) items.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddedProductsFragment).findFirst().get()).requireDialog().getWindow().getDecorView();
        RecyclerView chosen = sheet.findViewById(StartFlow.id("rvProducts"));
        StartFlow.waitFor(() -> chosen.getChildCount() == 1);
        StartFlow.tap(chosen.getChildAt(0).findViewById(StartFlow.id("imageEdit")));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = (DialogFragment) items.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.product.edit.ProductEditDialog).findFirst().get();
        View form = edit.requireDialog().getWindow().getDecorView();
        // "." alone is not a number, so saving must fail.
        StartFlow.type((TextView) form.findViewById(StartFlow.id("editPrice")), ".");
        StartFlow.tap(form.findViewById(StartFlow.id("buttonSave")));
        // The refusal shows as an error on the price field's layout.
        org.junit.Assert.assertNotNull(((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id("inputPrice"))).getError());
        // The dialog is still added, so the refused save did not close it.
        org.junit.Assert.assertTrue(edit.isAdded());
    }

    /** The filter cartridge's plus, from the service van. */
    private static void addCartridge(AppCompatActivity items) throws Exception {
        addCartridge(items, "Service van 1");
    }

    /** The filter cartridge's plus, from the location {@code location}. */
    private static void addCartridge(AppCompatActivity items, String location) throws Exception {
        // The plus opens a location chooser as a child fragment of the list fragment.
        StartFlow.tap(row(items, "textProductName", "Filter cartridge").findViewById(StartFlow.id("imagePlus")));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = items.getSupportFragmentManager().findFragmentById(StartFlow.id("fragment"));
        // Only the first child fragment is searched, and each child of its root is read as a
        // TextView.
        ViewGroup sheet = (ViewGroup) list.getChildFragmentManager().getFragments().get(0).requireView();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            // Matched by prefix, so a label may carry more text after the location's name; every
            // matching entry is tapped.
            if (((TextView) sheet.getChildAt(i)).getText().toString().startsWith(location)) {
                StartFlow.tap(sheet.getChildAt(i));
            }
        }
    }

    /** The row of the screen's current list whose view {@code textId} reads {@code text}, once loaded. */
    private static View row(AppCompatActivity items, String textId, String text) throws Exception {
        // A one-slot array, because the lambda cannot assign a local; within one pass, the last
        // matching row wins.
        View[] found = new View[1];
        StartFlow.waitFor(() -> {
            // The list is the fragment's that the loaded records bring in.
            RecyclerView rows = StartFlow.list(StartFlow.view(items, StartFlow.id("fragment")));
            // Null until the loaded records bring in the list fragment's RecyclerView; false keeps
            // the poll going.
            if (rows == null) {
                return false;
            }
            for (int i = 0; i < rows.getChildCount(); i++) {
                // contentEquals compares with the CharSequence directly, with no copy to String.
                if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(StartFlow.id(textId))).getText())) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void confirm() throws Exception {
        // Waits until the newest dialog is an AlertDialog and is showing; an earlier dialog cannot
        // be answered by mistake while the new one is still on its way.
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Idles so the work posted by the positive click runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject job() {
        try {
            // Fetches job #3 with the signed-in user's stored token and no body, and returns its
            // "data" object.
            return JsonParser.parseString(flow.call("api/jobs/jb000000-0000-4000-8000-000000000003",
                    new AppPreferences(flow.app).getAuthToken(), null)).getAsJsonObject().getAsJsonObject("data");
        } catch (Exception e) {
            // Wrapped so callers need no throws clause, and a failed fetch still fails the test.
            throw new AssertionError(e);
        }
    }
}
