package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import app.prefs.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 58-59 (edit): the customer detail's edit menu opens the form filled with the customer; a changed last name or an added address is saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void editSavesTheCustomer() throws Exception {
        Activity form = openForm();
        StartFlow.type(form, StartFlow.id("edit_last_name"), "Brewster Hopper");
        JsonObject saved = save(form);
        assertEquals("Brewster Hopper", saved.get("customer_last_name").getAsString());
        assertEquals("grace@example.org", saved.get("customer_email").getAsString());
    }

    /** Job 59 (add): the form's add-address row opens the address screen; the typed address is saved with the customer. */
    @Test
    public void addedAddressIsSaved() throws Exception {
        Activity form = openForm();
        StartFlow.view(form, StartFlow.id("layout_add_address")).performClick();
        ShadowActivity.IntentForResult add = shadowOf(form).getNextStartedActivityForResult();
        while (add.intent.getComponent() == null) {
            add = shadowOf(form).getNextStartedActivityForResult();
        }
        Activity address = StartFlow.start(add.intent);
        StartFlow.type(address, StartFlow.id("editText8"), "7 Quay Street");
        StartFlow.type(address, StartFlow.id("editText1"), "Hull");
        StartFlow.view(address, StartFlow.id("saveButton")).performClick();
        shadowOf(form).receiveResult(add.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        JsonObject saved = save(form);
        boolean found = false;
        for (com.google.gson.JsonElement a : saved.getAsJsonArray("customer_all_addresses")) {
            found |= "7 Quay Street".equals(a.getAsJsonObject().get("street").getAsString());
        }
        assertTrue(saved.toString(), found);
    }

    /** The edit form of Grace Hopper, opened from her detail's menu, once it shows her. */
    private Activity openForm() throws Exception {
        Activity detail = CustomerDetailJobTest.openCustomer(flow, "Grace Hopper");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(detail).clickMenuItem(StartFlow.id("action_edit"));
        Activity form = flow.next(detail);
        EditText first = StartFlow.view(form, StartFlow.id("edit_first_name"));
        StartFlow.waitFor(() -> "Grace".contentEquals(first.getText()));
        return form;
    }

    /** Saves the form through its confirmation and returns the server's record of the customer. */
    private JsonObject save(Activity form) throws Exception {
        StartFlow.view(form, StartFlow.id("text_save")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartFlow.snackbarText(form), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(form::isFinishing);
        String token = new AppPreferences(flow.app).getAuthToken();
        return JsonParser.parseString(flow.call("api/customers/cu000000-0000-4000-8000-000000000001", token, null))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
