package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.prefs.AppPreferences;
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

/** A new customer from the customers list's add button, with a category and a tag, saved to the server; the dashboard's new-customer button opens the form too. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void newCustomerIsSaved() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        AppCompatActivity form = form(flow, home);
        // The form's fields and its save button are labelled.
        for (String[] field : new String[][] {{"input_first_name", "First name"}, {"input_email", "E-mail"}, {"input_mobile_phone", "Mobile phone"}}) {
            String hint = String.valueOf(((com.google.android.material.textfield.TextInputLayout) StartFlow.view(form, StartFlow.id(field[0]))).getHint());
            org.junit.Assert.assertTrue(hint, hint.startsWith(field[1])); // a required field's label ends in (*)
        }
        assertEquals("Save customer", ((TextView) StartFlow.view(form, StartFlow.id("text_save"))).getText().toString());
        // A tag from the form's tag sheet: its search for "vi" offers the typed text and the company's customer tag "vip", which is picked and confirmed.
        StartFlow.tap(((android.view.ViewGroup) StartFlow.view(form, StartFlow.id("tags_view"))).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View sheet = form.getSupportFragmentManager().findFragmentByTag("ADD_TAG_FRAGMENT").requireView();
        ((TextView) sheet.findViewById(StartFlow.id("formInput"))).setText("vi");
        android.view.ViewGroup chips = sheet.findViewById(StartFlow.id("chipGroup"));
        StartFlow.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return chips.getChildCount() == 2;
        });
        assertEquals("vip", ((TextView) chips.getChildAt(1)).getText().toString());
        StartFlow.tap(chips.getChildAt(1));
        StartFlow.tap(sheet.findViewById(StartFlow.id("formButton")));
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject saved = customer(flow, save(form));
        assertEquals("[\"vip\"]", saved.get("customer_tags").toString());
        assertEquals("Byron", saved.get("customer_last_name").getAsString());
        assertEquals("ada@example.org", saved.get("customer_email").getAsString());
        assertEquals("Commercial", saved.getAsJsonObject("customer_category").get("category_name").getAsString());

        // Back on the customers list, the new customer is listed with the three others.
        shadowOf(home).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        androidx.recyclerview.widget.RecyclerView rows = StartFlow.list(home.getSupportFragmentManager()
                .findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 4);
    }

    /** The new-customer form from the customers list's add button, with a name, an e-mail and a category. */
    static AppCompatActivity form(StartFlow flow) throws Exception {
        flow.startBackend();
        return form(flow, (AppCompatActivity) flow.toHome());
    }

    /** The same form from the home screen given. */
    static AppCompatActivity form(StartFlow flow, AppCompatActivity home) throws Exception {
        StartFlow.drawer(home, 4);
        StartFlow.tap(home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView()
                .findViewById(StartFlow.id("fab")));
        AppCompatActivity form = (AppCompatActivity) flow.next(home);

        StartFlow.type(form, StartFlow.id("edit_first_name"), "Ada");
        StartFlow.type(form, StartFlow.id("edit_last_name"), "Byron");
        StartFlow.type(form, StartFlow.id("edit_email"), "ada@example.org");
        AutoCompleteTextView category = StartFlow.view(form, StartFlow.id("edit_category"));
        StartFlow.waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        StartFlow.dropDown(category, "Commercial");
        return form;
    }

    /** Saves the form, confirmed; the new customer's uid. */
    static String save(AppCompatActivity form) throws Exception {
        StartFlow.tap(StartFlow.view(form, StartFlow.id("text_save")));
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(StartFlow.snackbarText(form), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        StartFlow.waitFor(form::isFinishing);
        return shadowOf(form).getResultIntent().getStringExtra("CUSTOMER_UUID");
    }

    /** The server's record of one customer. */
    static JsonObject customer(StartFlow flow, String uid) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(flow.backend.baseUrl() + "api/customers/" + uid)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dashboardButtonOpensTheForm() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.quickAction(home, "id_fab_two");
        assertEquals(zuper.features.customers.newcustomer.NewCustomerActivity.class, flow.next(home).getClass());
    }
}
