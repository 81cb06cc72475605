/*
 * Robolectric tests that drive the customer edit form end to end and then read the customer back
 * from the server through StartFlow to check what was stored. Each test opens the form with
 * openForm and changes fields, either directly or through the address screen that the form starts
 * for a result. It then finishes with save, which confirms the dialog and fetches the stored
 * record. Robolectric only records started activities and their results, so each screen is started
 * and answered by hand with StartFlow.start and receiveResult. One StartFlow instance is shared by
 * the helpers and stopped after every test.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import app.prefs.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The customer detail's edit menu opens the form filled with the customer; a changed last name or an added address is saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditJobTest {
    /**
     * Each test gets a new instance and so a new flow, so no state carries from one test to the
     * next.
     */
    private final StartFlow flow = new StartFlow();

    /**
     * Runs after each test whether it passed or failed, so what the flow started does not outlive
     * the test.
     */
    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void editSavesTheCustomer() throws Exception {
        Activity form = openForm();
        StartFlow.type(form, StartFlow.id("edit_last_name"), "Brewster Hopper");
        // save returns the server's record, so the asserts check what was stored rather than what
        // the form shows.
        JsonObject saved = save(form);
        assertEquals("Brewster Hopper", saved.get("customer_last_name").getAsString());
        // The email was not touched, so seeing it unchanged shows that the save keeps the fields
        // it did not edit.
        assertEquals("grace@example.org", saved.get("customer_email").getAsString());
    }

    /** The form's add-address row opens the address screen; the typed address, at the place the map was dragged to, is saved with the customer. */
    @Test
    public void addedAddressIsSaved() throws Exception {
        Activity form = openForm();
        StartFlow.tap(StartFlow.view(form, StartFlow.id("layout_add_address")));
        // The tap may record requests whose intent names no component; these are skipped until the
        // one aimed at a screen class comes up.
        ShadowActivity.IntentForResult add = shadowOf(form).getNextStartedActivityForResult();
        while (add.intent.getComponent() == null) {
            add = shadowOf(form).getNextStartedActivityForResult();
        }
        // The recorded intent is not run by Robolectric, so the address screen is launched here by
        // hand.
        Activity address = StartFlow.start(add.intent);
        // The map's place is where the user drags it: its centre becomes the address's coordinates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View map = ((ViewGroup) StartFlow.view(address, StartFlow.id("map_container"))).getChildAt(0);
        // One drag starts down at (500, 500), moves four times by 60 px left and 30 px down in 20
        // ms steps, and lifts at (260, 620) after 100 ms, which is 240 px left and 120 px down in
        // all.
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 500, 500, 0));
        for (int step = 1; step <= 4; step++) {
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, 500 - step * 60, 500 + step * 30, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 260, 620, 0));
        // A one-element array lets the callback lambda store the camera target, which it could not
        // do with a plain local variable.
        LatLng[] centre = {null};
        ((SupportMapFragment) ((AppCompatActivity) address).getSupportFragmentManager().findFragmentById(StartFlow.id("map_container")))
                .getMapAsync(googleMap -> centre[0] = googleMap.getCameraPosition().target);
        // Waits for both the callback and an enabled save button before the coordinates are read.
        StartFlow.waitFor(() -> centre[0] != null && StartFlow.view(address, StartFlow.id("saveButton")).isEnabled());
        // Both coordinates must come out positive after the drag, and the failure message shows
        // the centre found.
        assertTrue(centre[0].toString(), centre[0].longitude > 0 && centre[0].latitude > 0);
        // The sheet's first button opens the address's fields below the map.
        StartFlow.tap(StartFlow.view(address, StartFlow.id("cancelButton")));
        StartFlow.type(address, StartFlow.id("editText8"), "7 Quay Street");
        StartFlow.type(address, StartFlow.id("editText1"), "Hull");
        StartFlow.tap(StartFlow.view(address, StartFlow.id("saveButton")));
        // Hands the address screen's result code and intent to the form as the reply to the same
        // request.
        shadowOf(form).receiveResult(add.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        JsonObject saved = save(form);
        JsonObject added = null;
        // The saved customer holds a list of addresses; the added one is picked out by the typed
        // street, and if several match, the last one wins.
        for (com.google.gson.JsonElement a : saved.getAsJsonArray("customer_all_addresses")) {
            if ("7 Quay Street".equals(a.getAsJsonObject().get("street").getAsString())) {
                added = a.getAsJsonObject();
            }
        }
        assertNotNull(saved.toString(), added);
        // A delta of 0 demands the exact values, so the stored coordinates must equal the camera
        // target with no rounding; latitude is element 0 and longitude element 1.
        assertEquals(centre[0].latitude, added.getAsJsonArray("geo_cordinates").get(0).getAsDouble(), 0);
        assertEquals(centre[0].longitude, added.getAsJsonArray("geo_cordinates").get(1).getAsDouble(), 0);
    }

    /** The service address's edit button opens the address screen filled; only the edited landmark changes on the server. */
    @Test
    public void editedAddressKeepsWhatWasNotEdited() throws Exception {
        Activity form = openForm();
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btn_edit_service_address")));
        ShadowActivity.IntentForResult edit = shadowOf(form).getNextStartedActivityForResult();
        // The same skipping of requests without a component as for the add-address row.
        while (edit.intent.getComponent() == null) {
            edit = shadowOf(form).getNextStartedActivityForResult();
        }
        Activity address = StartFlow.start(edit.intent);
        EditText street = StartFlow.view(address, StartFlow.id("editText8"));
        // The fields are filled only after the screen starts, so the test waits for the street
        // before reading the other fields.
        StartFlow.waitFor(() -> "1 Mill Lane".contentEquals(street.getText()));
        assertEquals("West Yorkshire", ((EditText) StartFlow.view(address, StartFlow.id("editText7"))).getText().toString());
        StartFlow.type(address, StartFlow.id("editText5"), "Opposite the mill");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartFlow.tap(StartFlow.view(address, StartFlow.id("saveButton")));
        shadowOf(form).receiveResult(edit.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        JsonObject saved = save(form).getAsJsonObject("customer_address");
        // Every field that was not edited, and the coordinates, must come back exactly as seeded.
        assertEquals("1 Mill Lane", saved.get("street").getAsString());
        assertEquals("Leeds", saved.get("city").getAsString());
        assertEquals("West Yorkshire", saved.get("state").getAsString());
        assertEquals("LS2 7AA", saved.get("zip_code").getAsString());
        assertEquals("Opposite the mill", saved.get("landmark").getAsString());
        // The coordinates are compared as JSON text, so both their order and their exact values
        // count.
        assertEquals("[53.8008,-1.5491]", saved.get("geo_cordinates").toString());
    }

    /** The edit form of Grace Hopper, opened from her detail's menu, once it shows her. */
    private Activity openForm() throws Exception {
        Activity detail = CustomerDetailJobTest.openCustomer(flow, "Grace Hopper");
        // Runs pending main-thread work so the detail's menu is ready before the edit item is
        // picked.
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.menuItem(detail, "action_edit");
        // flow.next gives the activity that the detail started, which here is the edit form.
        Activity form = flow.next(detail);
        EditText first = StartFlow.view(form, StartFlow.id("edit_first_name"));
        // The form fills its fields after it opens, so the test waits for the seeded first name
        // before any typing.
        StartFlow.waitFor(() -> "Grace".contentEquals(first.getText()));
        return form;
    }

    /** Saves the form through its confirmation and returns the server's record of the customer. */
    private JsonObject save(Activity form) throws Exception {
        // text_save only asks for confirmation; the save itself follows the dialog's positive
        // button.
        StartFlow.tap(StartFlow.view(form, StartFlow.id("text_save")));
        shadowOf(Looper.getMainLooper()).idle();
        // If no confirmation dialog shows, the failure message is the snackbar's text, which shows
        // what the form reported.
        assertTrue(StartFlow.snackbarText(form), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The form finishing marks the end of the save, so the server is read only after that.
        StartFlow.waitFor(form::isFinishing);
        // Reads the server with the token the app keeps in its preferences.
        String token = new AppPreferences(flow.app).getAuthToken();
        // The reply wraps the record in a data object, and that object is what the tests assert
        // on.
        return JsonParser.parseString(flow.call("api/customers/cu000000-0000-4000-8000-000000000001", token, null))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
