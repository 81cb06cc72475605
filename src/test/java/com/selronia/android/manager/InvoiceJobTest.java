package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** An invoice's status changed, its form and PDF opened, from its actions sheet; a new invoice with three custom line items, the second edited, saved. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest {
    private static final String CUSTOMER = "cu000000-0000-4000-8000-000000000001";
    private static final String INVOICE = "in000000-0000-4000-8000-000000000701";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void sendInvoiceFromItsActions() throws Exception {
        AppCompatActivity detail = openInvoice();
        CustomerListJobTest.toolbarAbove(StartFlow.view(detail, StartFlow.id("toolbar")), StartFlow.view(detail, StartFlow.id("tabs")));
        // The details tab's customer row shows her name, mobile number and the billing address.
        String[] customer = {"textCustomerName", "Grace Hopper", "mobileView", "+447700900001", "addressView", "1 Mill Lane, Leeds, West Yorkshire, LS2 7AA"};
        for (int i = 0; i < customer.length; i += 2) {
            assertEquals(customer[i + 1], ((TextView) detailsRow(detail, customer[i])).getText().toString());
        }
        // A tap on the row opens her page.
        StartFlow.tap(detailsRow(detail, "card"));
        Activity page = flow.next(detail);
        StartFlow.waitFor(() -> StartFlow.shows(page, "Grace Hopper"));
        page.finish();
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("sendToCustomer")));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        StartFlow.waitFor(() -> "AWAIT_PAYMENT".equals(status(INVOICE)));
    }

    /** The activities tab lists the invoice's status changes, each with the user who made it. */
    @Test
    public void activitiesTabListsTheStatusHistory() throws Exception {
        AppCompatActivity detail = openInvoice();
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("sendToCustomer")));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> "AWAIT_PAYMENT".equals(status(INVOICE)));
        StartFlow.tab(detail, StartFlow.text("activities"));
        RecyclerView rows = StartFlow.list(detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.detail.injection.InvoiceActivitiesFragment).findFirst().get().requireView());
        StartFlow.waitFor(() -> {
            java.util.ArrayList<View> shown = new java.util.ArrayList<>();
            rows.findViewsWithText(shown, "Alice Admin", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
    }

    /** The sheet's share row opens the e-mail form; sending it to an address reaches the server's outbox. */
    @Test
    public void shareInvoiceByEmail() throws Exception {
        AppCompatActivity detail = openInvoice();
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("error")));
        Activity share = flow.next(detail);
        StartFlow.type(share, StartFlow.id("emailField"), "grace@example.org");
        StartFlow.tap(StartFlow.view(share, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> "SENT".equals(status(INVOICE)));
        String mails = JobDetailJobTest.outbox(flow);
        org.junit.Assert.assertTrue(mails, mails.matches("grace@example\\.org: .* \\[INV-1001\\.pdf\\];"));
    }

    /**
     * The sheet's edit row opens the invoice's form (its item, tax and total shown), which saves it; its PDF row downloads the invoice,
     * one page of its lines and totals: its line's 10% discount takes 2.50 off the line's 25.00, and its 8% sales tax adds 1.80.
     */
    @Test
    public void editAndDownloadFromItsActions() throws Exception {
        flow.startBackend(data -> {
            JsonObject invoice = data.getAsJsonArray("invoices").get(0).getAsJsonObject();
            JsonObject line = invoice.getAsJsonArray("line_items").get(0).getAsJsonObject();
            line.addProperty("discount", 10);
            line.addProperty("discount_type", "PERCENTAGE");
            invoice.add("tax", JsonParser.parseString("[{\"tax_uid\":\"tx000000-0000-4000-8000-000000000001\",\"tax_name\":\"Sales tax\",\"tax_percent\":8,"
                    + "\"tax_amount\":1.8,\"tax_id\":" + data.getAsJsonArray("taxes").get(0) + "}]"));
        });
        AppCompatActivity detail = openInvoice(flow.toHome());
        View sheet = actions(detail);
        assertEquals(StartFlow.text("edit_invoice"), ((TextView) sheet.findViewById(StartFlow.id("cardLabelOne"))).getText().toString());
        StartFlow.tap(sheet.findViewById(StartFlow.id("close")));
        AppCompatActivity form = (AppCompatActivity) flow.next(detail);
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("nameInput"))).length() > 0);
        // The form shows the invoice's item, its tax and its total.
        StartFlow.row(StartFlow.view(form, StartFlow.id("itemsList")), "textProductName", "Filter cartridge");
        labelled(form);
        org.junit.Assert.assertTrue(StartFlow.shown(form, "Sales tax (8.0%)") && StartFlow.shown(form, "£ 24.30"));
        StartFlow.type(form, StartFlow.id("referenceInput"), "R8-I1b");
        StartFlow.tap(StartFlow.view(form, StartFlow.id("deleteButton")));
        shadowOf(Looper.getMainLooper()).idle();
        String why = StartFlow.snackbarText(form);
        for (String layout : new String[] {"nameLayout", "addressLayout", "cityLayout", "zipLayout", "paymentTermLayout"}) {
            why += " " + ((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id(layout))).getError();
        }
        org.junit.Assert.assertTrue(why, ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> get("api/invoice/" + INVOICE).getAsJsonObject("data").has("updated_at"));
        // Back on the invoice, its details read the reference typed.
        StartFlow.waitFor(form::isFinishing);
        RecyclerView.Adapter<?> tab = StartFlow.list(detailsTab(detail).requireView()).getAdapter();
        int rows = tab.getItemCount();
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StartFlow.waitFor(() -> tab.getItemCount() != rows); // reloaded (with the reference's row)
        assertEquals("R8-I1b", detailsValue(detail, "Reference"));

        StartFlow.tap(actions(detail).findViewById(StartFlow.id("refresh")));
        StartFlow.waitFor(() -> StartFlow.snackbarText(detail) != null);
        assertNotEquals(StartFlow.text("error_pdf_dowload_msg"), StartFlow.snackbarText(detail));
        String page = JobDetailJobTest.pdfText(app.helpers.FileUtils.createFile(detail, "/Acme Desk/Media/Acme Desk Documents", "/" + INVOICE + ".pdf"));
        for (String field : new String[] {"Standard invoice", "1001", "Grace Hopper", "Filter cartridge212.5022.50", "Sales tax (8.00%)1.80", "Amount due24.30"}) {
            org.junit.Assert.assertTrue(page, page.contains(field));
        }
    }

    /**
     * The details tab's attachments card opens the attach screen for the invoice; a scanned page, named and
     * saved, is listed on the card.
     */
    @Test
    public void attachmentsCardOpensAttachScreen() throws Exception {
        AppCompatActivity detail = openInvoice();
        StartFlow.tap(detailsRow(detail, "layoutAddAttachment"));
        Activity add = flow.next(detail);
        assertEquals("DorvaVanNewAttachmentActivity", add.getClass().getSimpleName());
        PlacesJobTest.titleAbove(add, "New attachment", StartFlow.view(add, StartFlow.id("tertiaryButton")));

        shadowOf(flow.app).grantPermissions(android.Manifest.permission.CAMERA);
        StartFlow.tap(StartFlow.view(add, StartFlow.id("tertiaryButton")));
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        java.io.File page = new java.io.File(flow.app.getCacheDir(), "meter.jpg");
        java.nio.file.Files.write(page.toPath(), new byte[] {1, 2, 3});
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("scannedResult", page.getPath()));
        // Saved without a name, the screen asks for one (the field's hint names it).
        assertEquals("Attachment name", String.valueOf(((TextView) StartFlow.view(add, StartFlow.id("emailInput"))).getHint()));
        StartFlow.menuItem(add, "attachBooking");
        StartFlow.waitFor(() -> StartFlow.snackbarText(add) != null);
        assertEquals("Enter a name for the attachment", StartFlow.snackbarText(add));
        StartFlow.type(add, StartFlow.id("emailInput"), "Meter reading");
        StartFlow.menuItem(add, "attachBooking");
        StartFlow.waitFor(add::isFinishing);
        shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("Meter reading", get("api/invoice/" + INVOICE).getAsJsonObject("data").getAsJsonArray("attachments")
                .get(0).getAsJsonObject().get("file_name").getAsString());
        // The details tab loads the invoice again; its rows are read once they are rebuilt with the file.
        androidx.fragment.app.Fragment tab = detailsTab(detail);
        StartFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.<invoice.InvoiceDetail>getField(tab, "invoice").getAttachments().size() == 1);
        detailsRow(detail, "layoutAttachment");
    }

    /** A file attached to the invoice is listed on its details tab's attachments card. */
    @Test
    public void attachedFileIsListed() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        String body = "{\"invoice\":{\"attachments\":[{\"file_name\":\"site.pdf\",\"url\":\"" + flow.backend.baseUrl()
                + "files/site.pdf\",\"created_at\":\"2026-03-01T09:00:00.000Z\",\"created_by\":{\"first_name\":\"Alice\"}}]}}";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + "api/invoice/" + INVOICE)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken())
                .put(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, r.code());
        }
        AppCompatActivity detail = openInvoice(home);
        assertEquals("site.pdf", ((TextView) detailsRow(detail, "layoutAttachment").findViewById(StartFlow.id("textFileName"))).getText().toString());
    }

    @Test
    public void newInvoiceIsSaved() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 12);
        // The new-invoice button shows its icon.
        org.junit.Assert.assertNotNull(((android.widget.ImageView) StartFlow.view(home, StartFlow.id("fabNewInvoice"))).getDrawable());
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fabNewInvoice")));
        AppCompatActivity form = (AppCompatActivity) flow.next(home);

        flow.pickCustomer(form, "nameInput", "cu000000-0000-4000-8000-000000000002"); // Ada Byron, of an organisation
        labelled(form);
        StartFlow.type(form, StartFlow.id("referenceInput"), "R8-I1");

        assertEquals("Add item", ((TextView) StartFlow.view(form, StartFlow.id("secondaryButton"))).getText().toString());
        flow.addCustomItem(form, "secondaryButton", "SRV-1", "Pump service", "80");
        // The first item shows the totals card, its subtotal and total (with the form's 8% sales tax); the items' Add stands
        // in for "Add item".
        assertEquals("£ 80.00", ((TextView) StartFlow.view(form, StartFlow.id("shippingText"))).getText().toString());
        org.junit.Assert.assertTrue(StartFlow.shown(form, StartFlow.text("subTotal")) && StartFlow.shown(form, StartFlow.text("discount")));
        org.junit.Assert.assertTrue(StartFlow.shown(form, "£ 86.40"));
        org.junit.Assert.assertFalse(StartFlow.view(form, StartFlow.id("secondaryButton")).isShown());
        addFromRow(form, "SRV-2", "Valve check", "35");
        // The second item edited from its row: it stays the second, at its new price.
        RecyclerView items = StartFlow.view(form, StartFlow.id("itemsList"));
        StartFlow.waitFor(() -> items.getChildCount() == 2);
        flow.editItemPrice(form, items, 1, "45");
        // A third item added after the edit: the list is rebuilt from the form's items.
        addFromRow(form, "SRV-3", "Filter change", "20");

        save(form);

        StartFlow.waitFor(() -> invoices().size() == 2);
        JsonObject invoice = invoices().get(0).getAsJsonObject();
        assertEquals("cu000000-0000-4000-8000-000000000002", invoice.getAsJsonObject("customer").get("customer_uid").getAsString());
        assertEquals("Analytical Engines Ltd", invoice.getAsJsonObject("organization").get("organization_name").getAsString());
        assertEquals(3, invoice.getAsJsonArray("line_items").size());
        assertEquals("Pump service", invoice.getAsJsonArray("line_items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Valve check", invoice.getAsJsonArray("line_items").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(45.0, invoice.getAsJsonArray("line_items").get(1).getAsJsonObject().get("unit_price").getAsDouble(), 0.001);
        // Numbered on from the seed's INV-1001, its total from the lines.
        assertEquals("INV-1002", invoice.get("prefix").getAsString() + invoice.get("invoice_no").getAsInt());
        assertEquals(156.6, invoice.get("total").getAsDouble(), 0.001); // 80 + 45 + 20 and the form's 8% sales tax
        // Saved, the form opens the new invoice; its PDF, from its actions, reads all of its total due (nothing paid yet).
        StartFlow.waitFor(form::isFinishing);
        AppCompatActivity saved = (AppCompatActivity) flow.next(form);
        StartFlow.waitFor(() -> "#INV-1002".equals(String.valueOf(saved.getSupportActionBar().getTitle())));
        assertEquals("R8-I1", detailsValue(saved, "Reference"));
        StartFlow.tap(actions(saved).findViewById(StartFlow.id("refresh")));
        StartFlow.waitFor(() -> StartFlow.snackbarText(saved) != null);
        String page = JobDetailJobTest.pdfText(app.helpers.FileUtils.createFile(saved, "/Acme Desk/Media/Acme Desk Documents",
                "/" + invoice.get("invoice_uid").getAsString() + ".pdf"));
        org.junit.Assert.assertTrue(page, page.contains("Amount due156.60"));
    }

    /** A tag typed in the new invoice's tag sheet, picked and confirmed, is saved with the invoice. */
    @Test
    public void newInvoiceKeepsItsTag() throws Exception {
        flow.startBackend();
        AppCompatActivity form = newInvoiceForm();
        flow.pickCustomer(form, "nameInput", CUSTOMER);
        flow.addCustomItem(form, "secondaryButton", "SRV-1", "Pump service", "80");
        StartFlow.tap(((android.view.ViewGroup) StartFlow.view(form, StartFlow.id("tagsView"))).getChildAt(0));
        View sheet = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ADD_TAG_FRAGMENT")).requireView();
        ((TextView) sheet.findViewById(StartFlow.id("formInput"))).setText("boiler");
        android.view.ViewGroup chips = sheet.findViewById(StartFlow.id("chipGroup"));
        StartFlow.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return chips.getChildCount() == 1;
        });
        StartFlow.tap(chips.getChildAt(0));
        StartFlow.tap(sheet.findViewById(StartFlow.id("formButton")));
        save(form);
        StartFlow.waitFor(() -> invoices().size() == 2);
        assertEquals("[\"boiler\"]", invoices().get(0).getAsJsonObject().get("tags").toString());
    }

    /** A due date before the invoice date is refused at save, under the due date's field (not the job's). */
    @Test
    public void dueDateBeforeInvoiceDateIsRefused() throws Exception {
        flow.startBackend();
        AppCompatActivity form = newInvoiceForm();
        flow.pickCustomer(form, "nameInput", "cu000000-0000-4000-8000-000000000002");
        // Days the pickers offer (no past day): the invoice date 40 days on, the due date 5.
        pickDate(form, "addressInput", java.time.LocalDate.now().plusDays(40));
        pickDate(form, "emailInput", java.time.LocalDate.now().plusDays(5));
        StartFlow.tap(StartFlow.view(form, StartFlow.id("deleteButton")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartFlow.text("invalid_due_date"), String.valueOf(layoutOf(form, "emailInput").getError()));
        org.junit.Assert.assertNull(layoutOf(form, "cityInput").getError());
    }

    /** A company with no payment terms: the new invoice form says so under Payment terms, not under Due date. */
    @Test
    public void missingPaymentTermsAreToldUnderTheirField() throws Exception {
        flow.startBackend(data -> data.add("payment_terms", new JsonArray()));
        AppCompatActivity form = newInvoiceForm();
        StartFlow.waitFor(() -> layoutOf(form, "typeDropdown").getError() != null);
        assertEquals(StartFlow.text("noPaymentTerms"), String.valueOf(layoutOf(form, "typeDropdown").getError()));
        org.junit.Assert.assertNull(layoutOf(form, "emailInput").getError());
    }

    /** The form's Payment terms open their list on a tap; the term picked there sets the due date its days after the invoice date. */
    @Test
    public void paymentTermsPickedFromTheirList() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("payment_terms").add(JsonParser.parseString(
                "{\"payment_term_uid\":\"pt000000-0000-4000-8000-000000000002\",\"payment_term_name\":\"Net 7\",\"no_of_days\":7}")));
        AppCompatActivity form = newInvoiceForm();
        android.widget.AutoCompleteTextView terms = StartFlow.view(form, StartFlow.id("typeDropdown"));
        StartFlow.waitFor(() -> "Net 30".equals(terms.getText().toString()));
        StartFlow.dropDown(terms, "Net 7");
        assertEquals("Net 7", terms.getText().toString());
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.setTime(app.common.DateUtils2.localDateFormat.parse(((TextView) StartFlow.view(form, StartFlow.id("addressInput"))).getText().toString()));
        due.add(java.util.Calendar.DAY_OF_MONTH, 7);
        assertEquals(app.common.DateUtils2.localDateFormat.format(due.getTime()), ((TextView) StartFlow.view(form, StartFlow.id("emailInput"))).getText().toString());
    }

    /** A paid invoice's Close, on its details, leaves the invoice as back does. */
    @Test
    public void paidInvoiceClosesFromItsDetails() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("invoices").get(0).getAsJsonObject().addProperty("invoice_status", "PAID"));
        AppCompatActivity detail = openInvoice(flow.toHome());
        TextView close = (TextView) detailsRow(detail, "invoiceShareButton");
        StartFlow.waitFor(() -> "Close".contentEquals(close.getText()));
        StartFlow.tap(close);
        StartFlow.waitFor(detail::isFinishing);
    }

    private static void pickDate(Activity form, String field, java.time.LocalDate day) {
        StartFlow.tap(StartFlow.view(form, StartFlow.id(field)));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        StartFlow.tap(picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text-input layout that holds the form's field, as the user sees it under the field. */
    private static com.google.android.material.textfield.TextInputLayout layoutOf(Activity form, String field) {
        android.view.ViewParent v = StartFlow.view(form, StartFlow.id(field)).getParent();
        while (!(v instanceof com.google.android.material.textfield.TextInputLayout)) {
            v = v.getParent();
        }
        return StartFlow.seen((com.google.android.material.textfield.TextInputLayout) v);
    }

    /**
     * Marking an invoice that awaits payment paid from its actions opens the payment form; 10 of its 25 paid in
     * cash is recorded as that payment, the amounts paid and due follow and the invoice is partly paid.
     */
    @Test
    public void paymentIsRecorded() throws Exception {
        AppCompatActivity detail = openInvoice(awaitingPayment());
        View form = paymentForm(detail);
        // The form's words: its title, each field's label and its buttons.
        assertEquals("Record payment", ((TextView) form.findViewById(StartFlow.id("textOne"))).getText().toString());
        String[] labels = {"formLayoutThird", "Payment mode", "formLayoutFirst", "Amount", "formLayoutSecond", "Payment date", "formLayoutFourth", "Note"};
        for (int i = 0; i < labels.length; i += 2) {
            assertEquals(labels[i + 1], String.valueOf(((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id(labels[i]))).getHint()));
        }
        assertEquals("Save", ((TextView) form.findViewById(StartFlow.id("saveButton"))).getText().toString());
        assertEquals("[]", NewNoteJobTest.blankControls(form).toString());
        android.widget.AutoCompleteTextView mode = form.findViewById(StartFlow.id("formDropdown"));
        StartFlow.dropDown(mode, "Cash");
        assertEquals("Cash", mode.getText().toString());
        ((TextView) form.findViewById(StartFlow.id("formInputFirst"))).setText("10");
        ((TextView) form.findViewById(StartFlow.id("formInputThird"))).setText("Paid at the door");
        StartFlow.tap(form.findViewById(StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> "PARTIALLY_PAID".equals(status(INVOICE)));
        JsonObject invoice = get("api/invoice/" + INVOICE).getAsJsonObject("data");
        assertEquals(10.0, invoice.get("amount_paid").getAsDouble(), 0.001);
        assertEquals(15.0, invoice.get("amount_due").getAsDouble(), 0.001);
        JsonObject payment = invoice.getAsJsonArray("payment_history").get(0).getAsJsonObject();
        assertEquals(10.0, payment.get("amount").getAsDouble(), 0.001);
        assertEquals("Cash", payment.getAsJsonObject("payment_mode").get("payment_mode_name").getAsString());
        org.junit.Assert.assertFalse(payment.get("payment_date").isJsonNull());
        // The partly paid invoice's actions offer to mark it paid, with what is still due.
        String[] label = {null};
        StartFlow.waitFor(() -> {
            try {
                label[0] = ((TextView) actions(detail).findViewById(StartFlow.id("cardLabelFive"))).getText().toString();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("INVOICE_OPTIONS_DIALOG")).dismissNow();
            return label[0].contains("15.00");
        });
        assertEquals("Mark as paid (£15.00 due)", label[0]);
        // The details tab reads each amount after its label.
        StartFlow.waitFor(() -> totalsRow(detail, "textAmountPaid") != null);
        assertEquals("Amount paid GBP 10.00", totalsRow(detail, "textAmountPaid"));
        assertEquals("Amount due GBP 15.00", totalsRow(detail, "textAmountDue"));
        assertEquals("Total GBP 25.00", totalsRow(detail, "textTotal"));
        assertEquals("Total GBP 25.00", totalsRow(detail, "invoiceBalance"));
    }

    /** Mark as paid from the invoice's actions, confirmed: the payment form, once its payment modes have loaded. */
    private static View paymentForm(AppCompatActivity detail) throws Exception {
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("markAsPaid")));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("INVOICE_PAYMENT_FRAGMENT") != null);
        View form = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("INVOICE_PAYMENT_FRAGMENT")).requireView();
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("formDropdown"))).length() > 0);
        return form;
    }

    /** On a device behind UTC (New York), the day picked in the payment form's date picker is the day shown and saved. */
    @Test
    public void pickedPaymentDateIsKeptBehindUtc() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            AppCompatActivity detail = openInvoice(awaitingPayment());
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
            View form = paymentForm(detail);
            StartFlow.tap(form.findViewById(StartFlow.id("dateInput")));
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment picker = null;
            for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.google.android.material.datepicker.MaterialDatePicker) {
                    picker = (DialogFragment) f;
                }
            }
            // The picker opens on today; its confirm keeps that day.
            StartFlow.tap(picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button));
            shadowOf(Looper.getMainLooper()).idle();
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("America/New_York"));
            assertEquals(today.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                    ((TextView) form.findViewById(StartFlow.id("dateInput"))).getText().toString());
            StartFlow.tap(form.findViewById(StartFlow.id("saveButton")));
            StartFlow.waitFor(() -> "PAID".equals(status(INVOICE)));
            JsonObject payment = get("api/invoice/" + INVOICE).getAsJsonObject("data").getAsJsonArray("payment_history").get(0).getAsJsonObject();
            assertEquals(today.toString(), payment.get("payment_date").getAsString().substring(0, 10));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The label and the amount of the details tab's row whose amount is the view of that id, scrolled to as a user scrolls; null while no row shows it. */
    private static String totalsRow(AppCompatActivity detail, String id) {
        RecyclerView rows = StartFlow.list(detailsTab(detail).requireView());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView amount = StartFlow.row(rows, i).findViewById(StartFlow.id(id));
            if (amount != null && amount.isShown()) {
                android.view.ViewGroup line = (android.view.ViewGroup) StartFlow.seen(amount).getParent();
                return ((TextView) line.getChildAt(line.indexOfChild(amount) - 1)).getText() + " " + amount.getText();
            }
        }
        return null;
    }

    /**
     * By card: the card row of the status card's payment sheet asks the server for a payment intent and opens
     * the card sheet, which (a stand-in) answers unpaid: the cancelled alert, no payment recorded.
     */
    @Test
    public void cardPaymentLeftUnpaid() throws Exception {
        AppCompatActivity detail = openInvoice(awaitingPayment());
        StartFlow.tap(paymentSheet(detail).findViewById(StartFlow.id("buttonFirst")));
        StartFlow.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof invoice2.PaymentAlertDialog
                && f.getView() != null && StartFlow.text("CANCELLED_TITLE").contentEquals(((TextView) f.requireView().findViewById(StartFlow.id("buttonsTextSecond"))).getText())));
        org.junit.Assert.assertTrue(com.stripe.android.paymentsheet.PaymentSheet.getLastClientSecret().startsWith("pi_"));
        JsonObject invoice = get("api/invoice/" + INVOICE).getAsJsonObject("data");
        assertEquals("AWAIT_PAYMENT", invoice.get("invoice_status").getAsString());
        org.junit.Assert.assertFalse(invoice.has("payments"));
    }

    /** The payment sheet, open as the device turns: the turned invoice shows without it. */
    @Test
    public void paymentSheetOverARotation() throws Exception {
        AppCompatActivity detail = openInvoice(awaitingPayment());
        paymentSheet(detail);
        AppCompatActivity turned = (AppCompatActivity) StartFlow.rotate(detail);
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertFalse(turned.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof invoice2.PaymentLinkDialog));
    }

    /** By link: the sheet's link row opens the share dialog with the invoice's payment page, shared from its button. */
    @Test
    public void paymentLinkIsShared() throws Exception {
        AppCompatActivity detail = openInvoice(awaitingPayment());
        StartFlow.tap(paymentSheet(detail).findViewById(StartFlow.id("buttonSecond")));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof invoice2.InvoiceSharedDialog).findFirst().get();
        String url = share.requireArguments().getString("URL");
        org.junit.Assert.assertTrue(url, url.endsWith("customer_portal/invoices/pay?company_uid=c0000000-0000-4000-8000-000000000001&invoice_uid=" + INVOICE));
        // The link opens the customer's page of the invoice and its balance.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = page.body().string();
            org.junit.Assert.assertTrue(html, page.code() == 200 && html.contains("INV-1001") && html.contains("25.00"));
        }
        // Shared as text that names the invoice once by its number.
        android.content.ComponentName mail = new android.content.ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(flow.app.getPackageManager()).addActivityIfNotPresent(mail);
        android.content.IntentFilter sends = new android.content.IntentFilter(android.content.Intent.ACTION_SEND, "text/plain");
        sends.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        shadowOf(flow.app.getPackageManager()).addIntentFilterForActivity(mail, sends);
        StartFlow.tap(share.requireView().findViewById(StartFlow.id("lottieCardButton")));
        StartFlow.waitFor(() -> !share.isAdded());
        android.content.Intent sent = shadowOf(detail).getNextStartedActivity();
        while (!android.content.Intent.ACTION_SEND.equals(sent.getAction())) {
            sent = shadowOf(detail).getNextStartedActivity();
        }
        String text = sent.getStringExtra(android.content.Intent.EXTRA_TEXT);
        org.junit.Assert.assertTrue(text, text.startsWith("Here is your invoice #1001 for ") && text.endsWith(": " + url));
    }

    /** Home, over a seed whose company takes card payments and links and whose invoice awaits payment. */
    private Activity awaitingPayment() throws Exception {
        JsonObject data = seed();
        JsonObject config = data.getAsJsonObject("company").getAsJsonObject("config").getAsJsonObject("invoice");
        config.addProperty("enable_collect_payment", true);
        config.addProperty("enable_payment_link", true);
        data.getAsJsonArray("invoices").get(0).getAsJsonObject().addProperty("invoice_status", "AWAIT_PAYMENT");
        startBackend(data);
        return flow.toHome();
    }

    /** The payment sheet that the details tab's pay button opens. */
    private static View paymentSheet(AppCompatActivity detail) throws InterruptedException {
        View pay = detailsRow(detail, "invoicePayButton");
        assertEquals("Collect payment", ((TextView) pay).getText().toString());
        StartFlow.tap(pay);
        shadowOf(Looper.getMainLooper()).idle();
        return detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof invoice2.PaymentLinkDialog).findFirst().get().requireView();
    }

    /** The invoice form's invoice lookup (a custom field of the company's) opens the invoice picker, its rows labelled with their status; the pick fills it. */
    @Test
    public void invoiceLookupPicksAnInvoice() throws Exception {
        JsonObject data = seed();
        JsonArray fields = new JsonArray();
        fields.add(JsonParser.parseString("{\"_id\":\"cf000000-0000-4000-8000-000000006301\",\"_module_name\":\"INVOICE\","
                + "\"field_name\":\"Earlier invoice\",\"field_type\":\"LOOKUP\",\"lookup_module\":\"INVOICE\","
                + "\"field_placeholder\":\"Earlier invoice\",\"original_template\":{\"index\":0}}"));
        data.add("custom_fields", fields);
        data.getAsJsonArray("invoices").get(0).getAsJsonObject().addProperty("invoice_status", "PAID");
        startBackend(data);
        Activity form = newInvoiceForm();
        TextView[] lookup = {null};
        StartFlow.waitFor(() -> (lookup[0] = field(form.getWindow().getDecorView(), "Earlier invoice")) != null);
        StartFlow.tap(lookup[0]);
        ShadowActivity.IntentForResult pick = startedForResult(form);
        // The paid invoice's row reads its status as the invoice list labels it.
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerInvoices"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 1);
        TextView status = rows.getChildAt(0).findViewById(StartFlow.id("subtitleText"));
        StartFlow.waitFor(() -> StartFlow.text("PAID").contentEquals(status.getText()));
        StartFlow.tap(rows.getChildAt(0));
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartFlow.waitFor(() -> field(form.getWindow().getDecorView(), "#1001") != null);
    }

    /** Each field of the invoice form reads its label, and the address switch its words. */
    private static void labelled(Activity form) {
        StartFlow.labelled(form, "nameInput", "Customer", "cityInput", "Job", "phoneInput", "Quote", "referenceInput", "Reference", "addressInput",
                "Invoice date", "typeDropdown", "Payment terms", "emailInput", "Due date", "statusDropdown", "Invoice template", "noteInput", "Remarks");
        assertEquals(StartFlow.text("controls_same_as_service_address"),
                ((TextView) StartFlow.seen(StartFlow.view(form, StartFlow.id("switchSameAsServiceAddress")))).getText().toString());
    }

    /** The text view under the view that shows or hints the text. */
    private static TextView field(View view, String text) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = field(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** From a job: the job's quotes and invoices screen adds an invoice; its form comes filled with the job, and is saved with it. */
    @Test
    public void invoiceFromTheJob() throws Exception {
        flow.startBackend();
        AppCompatActivity job = (AppCompatActivity) flow.openJob(flow.toHome(), "#1 Boiler pressure drop");
        TextView title = StartFlow.view(job, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(title.getText().toString()));
        StartFlow.menuItem(job, "deleteJob");
        Activity list = flow.next(job);
        RecyclerView rows = StartFlow.view(list, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (NewNoteJobTest.has(rows.getChildAt(i), StartFlow.text("invoices"))) {
                StartFlow.tap(rows.getChildAt(i).findViewById(StartFlow.id("textAdd")));
            }
        }
        // The screen loads the job's customer first.
        StartFlow.waitFor(() -> {
            android.content.Intent next = shadowOf(list).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(list).getNextStartedActivity(); // a permission request
            }
            return next != null && next.getComponent() != null;
        });
        Activity form = flow.next(list);
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("cityInput"))).length() > 0);
        flow.addCustomItem(form, "secondaryButton", "SRV-1", "Pump service", "80");
        save(form);
        StartFlow.waitFor(() -> invoices().size() == 2);
        assertEquals("jb000000-0000-4000-8000-000000000001",
                invoices().get(0).getAsJsonObject().getAsJsonObject("job").get("job_uid").getAsString());
    }

    /** The invoices list sorted from its sort sheet by creation, newest and then oldest first. */
    @Test
    public void sortedByCreationOldestFirst() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        flow.call("api/invoice", new AppPreferences(flow.app).getAuthToken(), "{\"invoice\":{\"customer\":\"" + CUSTOMER + "\"}}");
        StartFlow.drawer(home, 12);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        sort(home, 1, 1);
        StartFlow.waitFor(() -> !INVOICE.equals(first(rows)));
        sort(home, 1, 0);
        StartFlow.waitFor(() -> INVOICE.equals(first(rows)));
    }

    /** The invoices (three customers') open newest first; the sort sheet's Name, descending, orders them by the name the rows show. */
    @Test
    public void openNewestFirstAndSortedByName() throws Exception {
        flow.startBackend(data -> {
            JsonArray all = data.getAsJsonArray("invoices");
            for (String[] c : new String[][] {{"2", "Ada", "Byron"}, {"3", "Alan", "Turing"}}) {
                JsonObject invoice = all.get(0).getAsJsonObject().deepCopy(), customer = invoice.getAsJsonObject("customer");
                invoice.addProperty("invoice_uid", INVOICE.replace("701", "70" + c[0]));
                invoice.addProperty("invoice_no", 1000 + Integer.parseInt(c[0]));
                customer.addProperty("customer_uid", CUSTOMER.replace("1", c[0]));
                customer.addProperty("customer_first_name", c[1]);
                customer.addProperty("customer_last_name", c[2]);
                all.add(invoice);
            }
        });
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 12);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> "#INV-1003 #INV-1002 #INV-1001".equals(texts(rows, "priceText")));
        sort(home, 0, 1);
        StartFlow.waitFor(() -> "Grace Hopper Alan Turing Ada Byron".equals(texts(rows, "titleText")));
    }

    /** The texts of the view {@code id} on the list's rows that the user sees, top to bottom. */
    private static String texts(RecyclerView rows, String id) {
        StartFlow.frames();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(StartFlow.id(id));
            if (text != null && StartFlow.onScreen(text)) {
                s.append(s.length() == 0 ? "" : " ").append(text.getText());
            }
        }
        return s.toString();
    }

    /**
     * The invoices filter offers the invoice's statuses; "Paid" (its row tapped in the drop-down) lists only the
     * paid invoice, not the draft.
     */
    @Test
    public void filterByStatusListsThatStatusOnly() throws Exception {
        JsonObject data = seed();
        data.getAsJsonArray("invoices").get(0).getAsJsonObject().addProperty("invoice_status", "PAID");
        startBackend(data);
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        flow.call("api/invoice", new AppPreferences(flow.app).getAuthToken(), "{\"invoice\":{\"customer\":\"" + CUSTOMER + "\"}}");
        StartFlow.drawer(home, 12);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 2);
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG")).requireView();
        android.widget.AutoCompleteTextView status = sheet.findViewById(StartFlow.id("invoiceStatus"));
        java.util.List<Object> offered = new java.util.ArrayList<>();
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            offered.add(status.getAdapter().getItem(i));
        }
        assertEquals(java.util.Arrays.asList(StartFlow.text("all"), "Draft", "Awaiting payment", "Partially paid", "Paid", "Bad debt",
                "Archived", "Cancelled"), offered);
        // The sheet's fields and buttons are labelled.
        assertEquals("Status", String.valueOf(status.getHint()));
        assertEquals("Apply", ((TextView) sheet.findViewById(StartFlow.id("apply_button"))).getText().toString());
        pick(status, "Paid");
        StartFlow.tap(sheet.findViewById(StartFlow.id("apply_button")));
        StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 1 && INVOICE.equals(first(rows)));
    }

    /** A status that no invoice has ("Bad debt") shows the list's empty state alone, not the rows it replaced. */
    @Test
    public void filterWithNoMatchShowsTheEmptyState() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 12);
        StartFlow.waitFor(() -> StartFlow.shows(home, "Grace Hopper"));
        filterByStatus(home, "Bad debt");
        StartFlow.waitFor(() -> !StartFlow.shown(home, "Grace Hopper") && StartFlow.shown(home, StartFlow.text("invoice_no_invoices_found")));
        assertEquals(StartFlow.text("states_reload"), ((TextView) StartFlow.seen(StartFlow.view(home, StartFlow.id("btnAction")))).getText().toString());
    }

    /** The invoices filter's keyword ("Byron") lists Ada Byron's invoice alone; the keyword emptied and applied again lists both. */
    @Test
    public void emptiedKeywordListsEveryInvoice() throws Exception {
        JsonObject data = seed();
        JsonObject invoice = data.getAsJsonArray("invoices").get(0).getAsJsonObject().deepCopy(), customer = invoice.getAsJsonObject("customer");
        invoice.addProperty("invoice_uid", INVOICE.replace("701", "702"));
        invoice.addProperty("invoice_no", 1002);
        customer.addProperty("customer_uid", CUSTOMER.replace("1", "2"));
        customer.addProperty("customer_first_name", "Ada");
        customer.addProperty("customer_last_name", "Byron");
        data.getAsJsonArray("invoices").add(invoice);
        startBackend(data);
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 12);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 2);
        for (String keyword : new String[] {"Byron", ""}) {
            StartFlow.menuItem(home, "action_filter");
            shadowOf(Looper.getMainLooper()).idle();
            View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG")).requireView();
            StartFlow.type(sheet.findViewById(StartFlow.id("keyword")), keyword);
            StartFlow.tap(sheet.findViewById(StartFlow.id("apply_button")));
            StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == (keyword.isEmpty() ? 2 : 1));
        }
    }

    /** A slow server: the list's loading view (progress and words); with no invoice, the empty view's Reload lists a new one. */
    @Test
    public void loadingThenEmptyListReloads() throws Exception {
        JsonObject data = seed();
        data.add("invoices", new JsonArray());
        startBackend(data);
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        int port = flow.serverDown();
        try (java.net.ServerSocket slow = new java.net.ServerSocket(port)) { // takes the calls and answers none
            StartFlow.drawer(home, 12);
            StartFlow.waitFor(() -> StartFlow.shows(home, StartFlow.text("text_loading")));
            StartFlow.seen(StartFlow.view(home, StartFlow.id("progressInvoices")));
        }
        flow.serverUp();
        StartFlow.drawer(home, 4);
        StartFlow.drawer(home, 12);
        StartFlow.waitFor(() -> StartFlow.shown(home, StartFlow.text("invoice_no_invoices_found")));
        flow.call("api/invoice", new AppPreferences(flow.app).getAuthToken(), "{\"invoice\":{\"customer\":\"" + CUSTOMER + "\"}}");
        StartFlow.tap(StartFlow.view(home, StartFlow.id("btnAction")));
        StartFlow.waitFor(() -> StartFlow.shows(home, "Grace Hopper"));
    }

    /** Opened and closed once, then opened again: a status picked there and left unapplied is gone when the sheet opens again. */
    @Test
    public void unappliedFilterIsDropped() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 12);
        StartFlow.waitFor(() -> StartFlow.shows(home, "Grace Hopper"));
        for (String label : new String[] {null, "Paid"}) {
            DialogFragment filter = filterSheet(home);
            if (label != null) {
                pick(filter.requireView().findViewById(StartFlow.id("invoiceStatus")), label);
            }
            filter.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", ((TextView) filterSheet(home).requireView().findViewById(StartFlow.id("invoiceStatus"))).getText().toString());
    }

    /** The invoices filter sheet, opened from the list's menu. */
    private static DialogFragment filterSheet(AppCompatActivity home) {
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG");
    }

    /** Picks the status (by its label) in the invoices filter sheet and applies it. */
    private static void filterByStatus(AppCompatActivity home, String label) {
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG")).requireView();
        android.widget.AutoCompleteTextView status = sheet.findViewById(StartFlow.id("invoiceStatus"));
        pick(status, label);
        StartFlow.tap(sheet.findViewById(StartFlow.id("apply_button")));
    }

    /** Opens the drop-down of the field the user sees with a touch and taps its row that reads {@code label}. */
    private static void pick(android.widget.AutoCompleteTextView field, String label) {
        StartFlow.dropDown(field, label);
        assertEquals(label, field.getText().toString());
    }

    /** The invoices filter's quote field opens the quote picker, its rows showing each quote's amount; the quote picked there fills the field. */
    @Test
    public void quotePickedForTheFilter() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 12);
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment filter = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG");
        View sheet = filter.requireView();
        StartFlow.tap(sheet.findViewById(StartFlow.id("estimate_id")));
        ShadowActivity.IntentForResult pick = startedForResult(home);
        Activity picker = pickFirst(pick, "recyclerEstimates");
        // Its row read the quote's amount after the currency symbol.
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerEstimates"));
        String amount = ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("statusText"))).getText().toString();
        org.junit.Assert.assertTrue(amount, amount.endsWith(" 25.00"));
        // The sheet started the picker itself (its request code is its own), so the result goes to it.
        filter.onActivityResult(pick.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("#1001", ((TextView) sheet.findViewById(StartFlow.id("estimate_id"))).getText().toString());
        // The field keeps its label over the quote picked.
        assertEquals("Quote", String.valueOf(((com.google.android.material.textfield.TextInputLayout) sheet.findViewById(
                StartFlow.id("estimate_id")).getParent().getParent()).getHint()));
    }

    /** The items' Add button, its menu's "Add item", then the line-item editor. */
    private void addFromRow(Activity form, String code, String name, String price) throws Exception {
        StartFlow.tap(StartFlow.view(form, StartFlow.id("buttonRow")));
        android.widget.ListView menu = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Add item", menu.getAdapter().getItem(0).toString());
        StartFlow.popupRow("Add item");
        flow.addCustomItem(form, null, code, name, price);
    }

    /** The invoice form's save button, and its confirmation. */
    static void save(Activity form) {
        StartFlow.tap(StartFlow.view(form, StartFlow.id("deleteButton")));
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(StartFlow.snackbarText(form), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The screen that {@code from} started for a result (a permission request aside). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        while (pick.intent.getComponent() == null) {
            pick = shadowOf(from).getNextStartedActivityForResult();
        }
        return pick;
    }

    /** The picker started, its list's first row tapped: the picker, finishing with its result. */
    private static Activity pickFirst(ShadowActivity.IntentForResult pick, String list) throws Exception {
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView rows = StartFlow.view(picker, StartFlow.id(list));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 1);
        StartFlow.tap(rows.getChildAt(0));
        StartFlow.waitFor(picker::isFinishing);
        return picker;
    }

    /** The stand-in's seed, for a test to change before the stand-in starts over it. */
    private static JsonObject seed() {
        return JsonParser.parseReader(new java.io.InputStreamReader(app.field.backend.BackendServer.class
                .getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void startBackend(JsonObject data) throws Exception {
        java.nio.file.Path file = java.nio.file.Files.createTempFile("seed", ".json");
        java.nio.file.Files.writeString(file, data.toString());
        flow.startBackend(file);
    }

    /** Sorts the list by the sheet's field at position {@code by} (0 name, 1 creation) in its order at {@code order} (0 ascending, 1 descending). */
    private static void sort(AppCompatActivity home, int by, int order) {
        StartFlow.menuItem(home, "action_sort");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SORT_BOTTOM_SHEET_DIALOG")).requireView();
        QuoteListJobTest.pick(sheet, "dropdownFirst", by);
        QuoteListJobTest.pick(sheet, "dropdownSecond", order);
        StartFlow.tap(sheet.findViewById(StartFlow.id("dropdownActionButton")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String first(RecyclerView rows) {
        return ((invoice.Invoice) ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItem(0)).getInvoiceUid();
    }

    /** The server's invoices, newest first. */
    private JsonArray invoices() {
        return get("api/invoice?sort=DESC&sort_by=created_at").getAsJsonArray("data");
    }

    private AppCompatActivity openInvoice() throws Exception {
        flow.startBackend();
        return openInvoice(flow.toHome());
    }

    /** The new-invoice form, opened from the invoice list's button. */
    private AppCompatActivity newInvoiceForm() throws Exception {
        Activity home = flow.toHome();
        StartFlow.drawer(home, 12);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fabNewInvoice")));
        return (AppCompatActivity) flow.next(home);
    }

    private AppCompatActivity openInvoice(Activity home) throws Exception {
        StartFlow.drawer(home, 12);
        RecyclerView invoices = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> invoices.getAdapter().getItemCount() >= 1);
        StartFlow.tap(invoices.getChildAt(0));

        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> "#INV-1001".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
        return detail;
    }

    /** The invoice's details tab. */
    private static androidx.fragment.app.Fragment detailsTab(AppCompatActivity detail) {
        return detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.detail.injection.InvoiceDetailFragment).findFirst().get();
    }

    /** The view of that id in the details tab's rows, the list scrolled to it as a user scrolls. */
    private static View detailsRow(AppCompatActivity detail, String id) throws InterruptedException {
        RecyclerView rows = StartFlow.list(detailsTab(detail).requireView());
        View[] found = {null};
        StartFlow.waitFor(() -> {
            for (int i = 0; found[0] == null && rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                found[0] = StartFlow.row(rows, i).findViewById(StartFlow.id(id));
            }
            return found[0] != null;
        });
        return StartFlow.seen(found[0]);
    }

    /** The value that the details tab's row titled {@code title} reads, once the tab lists it (the list scrolled to it as a user scrolls). */
    private static String detailsValue(AppCompatActivity detail, String title) throws InterruptedException {
        RecyclerView rows = StartFlow.list(detailsTab(detail).requireView());
        TextView[] found = {null};
        StartFlow.waitFor(() -> {
            for (int i = 0; found[0] == null && rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                StartFlow.frames();
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                TextView label = row == null ? null : row.itemView.findViewById(StartFlow.id("title"));
                found[0] = label != null && title.contentEquals(label.getText()) ? label : null;
            }
            return found[0] != null;
        });
        return ((TextView) ((View) StartFlow.seen(found[0]).getParent()).findViewById(StartFlow.id("subtitle"))).getText().toString();
    }

    private static View actions(AppCompatActivity detail) throws InterruptedException {
        // The sheet opens only once the record has loaded: tap until it shows.
        StartFlow.waitFor(() -> {
            if (detail.getSupportFragmentManager().findFragmentByTag("INVOICE_OPTIONS_DIALOG") == null) {
                StartFlow.menuItem(detail, "menu_more");
                shadowOf(Looper.getMainLooper()).idle();
            }
            return detail.getSupportFragmentManager().findFragmentByTag("INVOICE_OPTIONS_DIALOG") != null;
        });
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("INVOICE_OPTIONS_DIALOG")).requireView();
    }

    private JsonObject get(String path) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + path)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private String status(String uid) {
        return get("api/invoice/" + uid).getAsJsonObject("data").get("invoice_status").getAsString();
    }

    /** With the server down the invoice's details tab shows its error view; a touch and a pull on the empty area under its Retry leave it there. */
    @Test
    public void detailsErrorViewTakesATouch() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 12);
        RecyclerView invoices = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> invoices.getAdapter().getItemCount() >= 1);
        flow.backend.stop();
        flow.backend = null;
        StartFlow.tap(invoices.getChildAt(0));
        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof app.detail.injection.InvoiceDetailFragment && f.getView() != null));
        View tab = detailsTab(detail).requireView();
        View retry = tab.findViewById(StartFlow.id("retryButton"));
        StartFlow.waitFor(() -> StartFlow.onScreen(retry));
        float x = tab.getWidth() / 2f, y = (retry.getBottom() + tab.getHeight()) / 2f;
        org.junit.Assert.assertTrue(y + 150 < tab.getHeight());
        StartFlow.touch(tab, new float[] {x, y}, new float[] {x, y});
        StartFlow.touch(tab, new float[] {x, y}, new float[] {x, y + 50}, new float[] {x, y + 100}, new float[] {x, y + 150});
        StartFlow.waitFor(() -> StartFlow.onScreen(retry));
        org.junit.Assert.assertFalse(detail.isFinishing());
    }
}
