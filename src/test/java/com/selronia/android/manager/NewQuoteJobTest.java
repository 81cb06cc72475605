package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.prefs.AppPreferences;
import com.google.gson.JsonArray;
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

/**
 * A new quote for a customer of an organisation with custom line items (the second edited before a third is added), saved from the
 * quotes list's new button; the list then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewQuoteJobTest {
    private static final String CUSTOMER = "cu000000-0000-4000-8000-000000000001";
    private static final String ADA = "cu000000-0000-4000-8000-000000000002";
    private final StartFlow flow = new StartFlow();
    private Activity home;

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void newQuoteIsSaved() throws Exception {
        AppCompatActivity form = newQuoteForm();
        // The form reads toolbar, customer, then the items and Save.
        CustomerListJobTest.toolbarAbove(StartFlow.view(form, StartFlow.id("toolbar")), StartFlow.view(form, StartFlow.id("layoutCustomer")));
        org.junit.Assert.assertTrue(CustomerListJobTest.top(StartFlow.view(form, StartFlow.id("btn_add_item"))) < CustomerListJobTest.top(StartFlow.view(form, StartFlow.id("button_save"))));
        // Saved without a customer: the customer field's own layout tells so.
        StartFlow.tap(StartFlow.view(form, StartFlow.id("button_save")));
        com.google.android.material.textfield.TextInputLayout customer = StartFlow.view(form, StartFlow.id("layoutCustomer"));
        assertEquals(StartFlow.text("customer_required"), String.valueOf(customer.getError()));
        org.junit.Assert.assertSame(StartFlow.view(form, StartFlow.id("edit_customer")), customer.getEditText());

        flow.pickCustomer(form, "edit_customer", ADA);
        // Each field reads its label.
        StartFlow.labelled(form, "edit_customer", "Customer", "edit_job", "Job", "autoCompleteTemplate", "Template", "editTitle", "Reference",
                "edit_issue_date", "Issue date", "edit_due_date", "Due date", "editNotes", "Remarks");
        StartFlow.type(form, StartFlow.id("editTitle"), "R8-Q1");

        assertEquals("Add line item", ((android.widget.TextView) StartFlow.view(form, StartFlow.id("btn_add_item"))).getText().toString());
        // The billing address switch reads what it does; the actions that do nothing are not offered.
        assertEquals("Billing address same as service address", ((android.widget.TextView) form.findViewById(StartFlow.id("switchSameAsServiceAddress"))).getText().toString());
        assertEquals(android.view.View.GONE, form.findViewById(StartFlow.id("buttonPrimary")).getVisibility());
        flow.addCustomItem(form, "btn_add_item", "SRV-1", "Pump service", "80");
        // With an item, the form offers its add button's menu instead.
        flow.addCustomItem(form, "btn_add_line_items", "SRV-2", "Valve check", "35");
        // The second item edited from its row: it stays the second, at its new price.
        androidx.recyclerview.widget.RecyclerView items = StartFlow.view(form, StartFlow.id("recyclerLineItems"));
        StartFlow.waitFor(() -> items.getChildCount() == 2);
        // Each row names its item by name and code.
        assertEquals("Valve check", ((android.widget.TextView) items.getChildAt(1).findViewById(StartFlow.id("textProductName"))).getText().toString());
        assertEquals("SRV-2", ((android.widget.TextView) items.getChildAt(1).findViewById(StartFlow.id("textProductCode"))).getText().toString());
        flow.editItemPrice(form, items, 1, "40");
        // A third item added after the edit: the list is rebuilt from the form's items.
        flow.addCustomItem(form, "btn_add_line_items", "SRV-3", "Filter change", "20");
        // The totals card reads each amount after its label.
        String[] totals = {"textSubTotal", "Subtotal GBP 140.00", "textDiscount", "Discount GBP 0.00", "textTotal", "Total GBP 151.20"};
        for (int i = 0; i < totals.length; i += 2) {
            android.widget.TextView amount = StartFlow.seen(form.findViewById(StartFlow.id(totals[i])));
            assertEquals(totals[i + 1], ((android.widget.TextView) ((android.view.ViewGroup) amount.getParent()).getChildAt(0)).getText() + " " + amount.getText());
        }

        StartFlow.waitFor(() -> form.findViewById(StartFlow.id("button_save")) != null);
        StartFlow.tap(StartFlow.view(form, StartFlow.id("button_save")));
        shadowOf(Looper.getMainLooper()).idle();
        String why = StartFlow.snackbarText(form);
        for (String layout : new String[] {"layoutCustomer", "layoutIssueDate", "layoutDueDate", "layoutTemplate"}) {
            why += " " + ((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id(layout))).getError();
        }
        org.junit.Assert.assertTrue(why, ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        StartFlow.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        StartFlow.waitFor(() -> quotes().size() == 2);
        JsonObject quote = quotes().get(0).getAsJsonObject();
        assertEquals(ADA, quote.getAsJsonObject("customer").get("customer_uid").getAsString());
        assertEquals(3, quote.getAsJsonArray("line_items").size());
        assertEquals("Pump service", quote.getAsJsonArray("line_items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Valve check", quote.getAsJsonArray("line_items").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(40.0, quote.getAsJsonArray("line_items").get(1).getAsJsonObject().get("unit_price").getAsDouble(), 0.001);
        assertEquals("Filter change", quote.getAsJsonArray("line_items").get(2).getAsJsonObject().get("name").getAsString());
        // Numbered on from the seed's Q-1001, its total from the lines.
        assertEquals("Q-1002", quote.get("prefix").getAsString() + quote.get("estimate_no").getAsInt());
        assertEquals(151.2, quote.get("total").getAsDouble(), 0.001); // 80 + 40 + 20 and the form's 8% sales tax
        // Back on the list, which loads again with the new quote and its organisation.
        StartFlow.waitFor(form::isFinishing);
        shadowOf(home).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        androidx.recyclerview.widget.RecyclerView rows = StartFlow.view(home, StartFlow.id("rvEstimates"));
        StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 2);
        // Opened from its row, its details read the reference typed.
        AppCompatActivity saved = (AppCompatActivity) flow.openRow(home, rows, "subtitle_text", "#Q-1002");
        StartFlow.waitFor(() -> "#Q-1002".equals(String.valueOf(saved.getSupportActionBar().getTitle())));
        androidx.recyclerview.widget.RecyclerView fields = StartFlow.list(saved, app.injection.EstimateDetailFragment.class);
        StartFlow.waitFor(() -> NewNoteJobTest.has(fields, "Draft"));
        assertEquals("R8-Q1", ((android.widget.TextView) StartFlow.row(fields, "title", "Reference").findViewById(StartFlow.id("subtitle"))).getText().toString());
    }

    /** The line item's product field opens the product picker; the tapped product fills the item. */
    @Test
    public void productPickerFillsTheLineItem() throws Exception {
        AppCompatActivity item = lineItemForm();
        AppCompatActivity picker = (AppCompatActivity) flow.next(item);
        androidx.recyclerview.widget.RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerProducts"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        // The rows read their products' names and codes.
        StartFlow.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.view.View row = rows.getChildAt(i);
                if ("Pressure valve".equals(((android.widget.TextView) row.findViewById(StartFlow.id("textProductName"))).getText().toString())) {
                    assertEquals("P-200", ((android.widget.TextView) row.findViewById(StartFlow.id("textProductCode"))).getText().toString());
                    // A row takes no more than a quarter of the list.
                    org.junit.Assert.assertTrue(row.getHeight() + " px", row.getHeight() * 4 <= rows.getHeight());
                    StartFlow.tap(row);
                    return true;
                }
            }
            return false;
        });
        org.junit.Assert.assertTrue(picker.isFinishing());
        shadowOf(item).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pressure valve", ((android.widget.TextView) item.findViewById(StartFlow.id("minAmountInput"))).getText().toString());
        // A percentage discount over 100 is refused in its field; 10 clears the error.
        android.widget.AutoCompleteTextView type = StartFlow.view(item, StartFlow.id("categoryInput"));
        StartFlow.dropDown(type, "Percentage");
        com.google.android.material.textfield.TextInputLayout discount = StartFlow.view(item, StartFlow.id("inputDiscount"));
        StartFlow.type(item, StartFlow.id("editDiscount"), "150");
        assertEquals(StartFlow.text("percentageMaxError"), String.valueOf(discount.getError()));
        StartFlow.type(item, StartFlow.id("editDiscount"), "10");
        org.junit.Assert.assertNull(discount.getError());
    }

    /** The picker's search lists the products whose words match, then all of them again once closed. */
    @Test
    public void productPickerSearchFindsTheMatch() throws Exception {
        AppCompatActivity picker = (AppCompatActivity) flow.next(lineItemForm());
        app.paging.PagedRecyclerAdapter<?> rows = (app.paging.PagedRecyclerAdapter<?>) StartFlow.<androidx.recyclerview.widget.RecyclerView>view(
                picker, StartFlow.id("recyclerProducts")).getAdapter();
        StartFlow.waitFor(() -> rows.getItems().size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.typeSearch(picker, "search", "valve");
        StartFlow.waitFor(() -> rows.getItems().size() == 1);
        assertEquals("Pressure valve", ((app.inventory.Product) rows.getItems().get(0)).getProductName());
        // The toolbar's collapse arrow closes the search.
        java.util.ArrayList<android.view.View> collapse = new java.util.ArrayList<>();
        picker.findViewById(StartFlow.id("toolbar")).findViewsWithText(collapse, "Collapse", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        StartFlow.tap(collapse.get(0));
        StartFlow.waitFor(() -> rows.getItems().size() == 3);
    }

    /** The new quote's form, turned with the device, stays open. */
    @Test
    public void newQuoteFormSurvivesRotation() throws Exception {
        AppCompatActivity form = newQuoteForm();
        Activity turned = StartFlow.rotate(form);
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertFalse(turned.isFinishing());
        StartFlow.seen(turned.findViewById(StartFlow.id("button_save")));
    }

    /** The form's tag sheet, open as the device turns: the turned form shows without it. */
    @Test
    public void tagSheetOverARotation() throws Exception {
        AppCompatActivity form = newQuoteForm();
        StartFlow.tap(((android.view.ViewGroup) StartFlow.view(form, StartFlow.id("layoutTags"))).getChildAt(0));
        org.junit.Assert.assertNotNull(form.getSupportFragmentManager().findFragmentByTag("ADD_TAG_FRAGMENT"));
        AppCompatActivity turned = (AppCompatActivity) StartFlow.rotate(form);
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(turned.getSupportFragmentManager().findFragmentByTag("ADD_TAG_FRAGMENT"));
    }

    /** The new quote's add-item button and the line-item form's product field, tapped. */
    private AppCompatActivity lineItemForm() throws Exception {
        AppCompatActivity form = newQuoteForm();
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btn_add_item")));
        AppCompatActivity item = (AppCompatActivity) flow.next(form);
        StartFlow.tap(StartFlow.view(item, StartFlow.id("minAmountInput")));
        return item;
    }

    /** The quotes list's new-quote button, from the launcher, opens the form. */
    private AppCompatActivity newQuoteForm() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, 11);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fabNewEstimate")));
        AppCompatActivity form = (AppCompatActivity) flow.next(home);
        return form;
    }

    /** A due date before the issue date is refused at save, with the due date's field in view. Each picker opens on one finger's tap. */
    @Test
    public void dueDateBeforeIssueDateIsRefused() throws Exception {
        AppCompatActivity form = newQuoteForm();
        assertEquals(zuper.features.customers.customerpicker.CustomerPickerActivity.class.getName(), fingerOn(form, "edit_customer"));
        flow.pickCustomer(form, "edit_customer", CUSTOMER);
        assertEquals(zuper.features.jobs.jobpicker.JobPickerActivity.class.getName(), fingerOn(form, "edit_job"));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 10);
        pickDate(form, "edit_issue_date", day);
        day.add(java.util.Calendar.DAY_OF_MONTH, -9);
        pickDate(form, "edit_due_date", day);

        StartFlow.tap(StartFlow.view(form, StartFlow.id("button_save")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartFlow.text("invalid_due_date"), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id("layoutDueDate"))).getError()));
    }

    private static void pickDate(Activity form, String field, java.util.Calendar day) {
        fingerOn(form, field);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(field, picker.isShowing());
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        StartFlow.tap(picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger's tap at the middle of the form's field, down and up on the window; the screen it starts, by class name, else null. */
    private static String fingerOn(Activity form, String field) {
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
            // screens started before the tap
        }
        StartFlow.finger(StartFlow.view(form, StartFlow.id(field)), -1, -1);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        return started == null ? null : started.intent.getComponent().getClassName();
    }

    /** The server's quotes, newest first. */
    private JsonArray quotes() {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(flow.backend.baseUrl() + "api/estimate?sort=DESC&sort_by=created_at")
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
