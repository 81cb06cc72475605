package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;

/** Job 58 (edit): the customer detail's edit menu opens the form filled with the customer; a changed last name is saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void editSavesTheCustomer() throws Exception {
        Activity detail = CustomerDetailJobTest.openCustomer(flow, "Grace Hopper");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(detail).clickMenuItem(StartFlow.id("action_edit"));
        Activity form = flow.next(detail);
        EditText first = StartFlow.view(form, StartFlow.id("edit_first_name"));
        StartFlow.waitFor(() -> "Grace".contentEquals(first.getText()));

        StartFlow.type(form, StartFlow.id("edit_last_name"), "Brewster Hopper");
        StartFlow.view(form, StartFlow.id("text_save")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        StartFlow.waitFor(form::isFinishing);
        String token = new AppPreferences(flow.app).getAuthToken();
        JsonObject saved = JsonParser.parseString(flow.call("api/customers/cu000000-0000-4000-8000-000000000001", token, null))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("Brewster Hopper", saved.get("customer_last_name").getAsString());
        assertEquals("grace@example.org", saved.get("customer_email").getAsString());
    }
}
