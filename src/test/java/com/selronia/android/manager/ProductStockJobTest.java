/*
 * Opens the "Filter cartridge" detail screen, starts its inward, outward and transfer forms from
 * the menu, and drives each form's checks before confirming. The confirmation AlertDialog closes
 * the form with RESULT_OK. The test then passes that result to the detail screen itself with
 * receiveResult, which lets the detail screen reload. quantity() checks stock on the server over
 * HTTP, not through the UI. The two tests share the same seeded numbers: "Service van 1" starts
 * with 10 of the product.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import app.products.listing.ProductListFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import productdetail.ProductLocationFragment;
import productdetail.SerialNumbersDialogFragment;

/**
 * Stock transactions (and serial numbers) recorded from a product's detail
 * screen, each form checked before it asks for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductStockJobTest {
    private static final String PRODUCT = "pr000000-0000-4000-8000-000000000001";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** Inward with serial numbers: location, remarks and the number count are checked; the van then lists them. */
    @Test
    public void inwardWithSerialNumbers() throws Exception {
        AppCompatActivity detail = detail();
        Activity form = transaction(detail, "action_inward");
        AutoCompleteTextView location = StartFlow.view(form, StartFlow.id("inwardLocation"));
        // Waits until the location dropdown holds both of the product's locations before anything
        // is submitted.
        StartFlow.waitFor(() -> location.getAdapter() != null && location.getAdapter().getCount() == 2);
        // Its fields are labelled, each in the field whose error it shows.
        assertEquals("To location", String.valueOf(((TextInputLayout) StartFlow.view(form, StartFlow.id("inputInward"))).getHint()));
        // Two getParent calls go from the edit text through the layout's inner frame to the
        // TextInputLayout that shows its error.
        assertEquals(StartFlow.view(form, StartFlow.id("inputQuantity")), StartFlow.view(form, StartFlow.id("etQuantity")).getParent().getParent());
        submit(form);
        // When the form is submitted empty, the missing location puts an error on inputInward.
        assertTrue(error(form, "inputInward") != null);

        pick(location, "Service van 1");
        StartFlow.type(form, StartFlow.id("etQuantity"), "2");
        // With a location and a quantity but no remarks, the remarks field carries the error.
        submit(form);
        assertEquals(StartFlow.text("remarks_required"), error(form, "inputRemarks"));

        StartFlow.type(form, StartFlow.id("etRemarks"), "Restock");
        serial(form, "SN-1");
        submit(form);
        // The quantity is 2 but only one serial number is entered, so the form refuses with a
        // snackbar; a second serial makes the counts match.
        assertEquals(StartFlow.text("uid_count_mismatch"), StartFlow.snackbarText(form));
        serial(form, "SN-2");
        submit(form);
        confirm(form, detail);

        RecyclerView locations = StartFlow.list(detail, ProductLocationFragment.class);
        // 10 in the van plus the 2 taken in gives 12.
        StartFlow.waitFor(() -> quantity("Service van 1") == 12);
        // The detail screen reloads the product once the form reports OK.
        StartFlow.waitFor(() -> {
            // Any location row with a non-empty serial list shows that the detail screen has
            // reloaded after the result.
            for (Object row : ((app.paging.PagedRecyclerAdapter<?>) locations.getAdapter()).getItems()) {
                java.util.List<String> serials = ((app.inventory.ProductLocationAvailability) row).getSerialNos();
                if (serials != null && !serials.isEmpty()) {
                    return true;
                }
            }
            return false;
        });
        StartFlow.tab(detail, "Locations");
        // Every location row is tapped, because which row carries the serials is not fixed; the
        // first serial dialog found is checked.
        for (int i = 0; i < locations.getAdapter().getItemCount(); i++) {
            StartFlow.tap(StartFlow.row(locations, i));
        }
        // Idling the looper lets the dialog fragments from the taps be added before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SerialNumbersDialogFragment) {
                assertEquals("SN-1", ((SerialNumbersDialogFragment) f).serialNumbersList.get(0));
                // The test ends at the first serial dialog found.
                return;
            }
        }
        throw new AssertionError("no serial numbers shown");
    }

    /** Outward beyond a location's stock is refused; a transfer between the two locations moves the stock. */
    @Test
    public void outwardCheckAndTransfer() throws Exception {
        AppCompatActivity detail = detail();
        Activity outward = transaction(detail, "action_outward");
        pick(StartFlow.view(outward, StartFlow.id("outwardLocation")), "Service van 1");
        StartFlow.type(outward, StartFlow.id("etQuantity"), "11");
        submit(outward);
        // Taking 11 from a van that holds 10 is refused, and the error names the 10 available.
        assertTrue(error(outward, "inputQuantity").contains("10"));
        StartFlow.type(outward, StartFlow.id("etQuantity"), "4");
        StartFlow.type(outward, StartFlow.id("etRemarks"), "Used on site");
        submit(outward);
        confirm(outward, detail);
        // 10 minus the 4 taken out gives 6.
        StartFlow.waitFor(() -> quantity("Service van 1") == 6);

        Activity transfer = transaction(detail, "action_transfer");
        AutoCompleteTextView to = StartFlow.view(transfer, StartFlow.id("transferToLocation"));
        StartFlow.waitFor(() -> to.getAdapter() != null);
        pick(StartFlow.view(transfer, StartFlow.id("transferFromLocation")), "Main warehouse");
        // Once "Main warehouse" is the source, the destination list holds only the one other
        // location.
        assertEquals(1, to.getAdapter().getCount());
        pick(to, "Service van 1");
        StartFlow.type(transfer, StartFlow.id("etQuantity"), "5");
        StartFlow.type(transfer, StartFlow.id("etRemarks"), "Van stock");
        submit(transfer);
        confirm(transfer, detail);
        // 6 in the van plus the 5 moved gives 11; the warehouse holds 25 after giving up those 5.
        StartFlow.waitFor(() -> quantity("Service van 1") == 11);
        assertEquals(25, quantity("Main warehouse"));
    }

    /**
     * Each test opens the same product and waits for both of its location rows, so the forms start
     * from loaded data.
     */
    private AppCompatActivity detail() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 10);
        RecyclerView products = StartFlow.list(home, ProductListFragment.class);
        StartFlow.waitFor(() -> products.getAdapter().getItemCount() >= 3);
        AppCompatActivity detail = (AppCompatActivity) flow.openRow(home, products, "textProductName", "Filter cartridge");
        RecyclerView locations = StartFlow.list(detail, ProductLocationFragment.class);
        StartFlow.waitFor(() -> locations.getAdapter().getItemCount() == 2);
        return detail;
    }

    private Activity transaction(Activity detail, String action) throws Exception {
        StartFlow.menuItem(detail, action);
        // Returns the activity that the menu action started from the detail screen.
        return flow.next(detail);
    }

    private static void submit(Activity form) {
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btnSubmit")));
        // Idling lets the form's checks, and any dialog or snackbar they post, run before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog; the form closes with OK, which the detail screen receives. */
    private static void confirm(Activity form, Activity detail) throws Exception {
        // The latest dialog is the form's confirmation, and its positive button sends the
        // transaction.
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's result is handed to the detail screen by hand.
        shadowOf(detail).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
    }

    private static void serial(Activity form, String uid) {
        EditText input = StartFlow.view(form, StartFlow.id("etUid"));
        input.setText(uid);
        // Sending IME_ACTION_DONE adds the typed serial as the keyboard's Done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String error(Activity form, String layout) {
        CharSequence error = ((TextInputLayout) StartFlow.view(form, StartFlow.id(layout))).getError();
        // Returns null when the layout shows no error, which is what the check against null relies
        // on.
        return error == null ? null : error.toString();
    }

    private static void pick(AutoCompleteTextView dropdown, String name) {
        StartFlow.dropDown(dropdown, name);
    }

    /** The stock the server holds for the product at a location. */
    private int quantity(String location) {
        // Reads the product straight from the server with the stored auth token.
        Request request = new Request.Builder().url(flow.backend.baseUrl() + "api/product/" + PRODUCT)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject product = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            for (JsonElement a : product.getAsJsonArray("location_availability")) {
                JsonObject at = a.getAsJsonObject();
                if (location.equals(at.getAsJsonObject("location").get("location_name").getAsString())) {
                    // The first location whose name matches gives its quantity.
                    return at.get("quantity").getAsInt();
                }
            }
            // Returns -1 when the location is missing, so a waitFor condition such as == 12 stays
            // false rather than throwing.
            return -1;
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError and fails the test.
            throw new AssertionError(e);
        }
    }
}
