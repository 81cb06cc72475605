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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 89 and 91: an invoice's status changed, its form and PDF opened, from its actions sheet; a new invoice saved. */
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
        actions(detail).findViewById(StartFlow.id("sendToCustomer")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        StartFlow.waitFor(() -> "AWAIT_PAYMENT".equals(status(INVOICE)));
    }

    /** Job 86: the sheet's share row opens the e-mail form; sending it to an address reaches the server. */
    @Test
    public void shareInvoiceByEmail() throws Exception {
        AppCompatActivity detail = openInvoice();
        actions(detail).findViewById(StartFlow.id("error")).performClick();
        Activity share = flow.next(detail);
        StartFlow.type(share, StartFlow.id("emailField"), "grace@example.org");
        StartFlow.view(share, StartFlow.id("saveButton")).performClick();
        StartFlow.waitFor(() -> "SENT".equals(status(INVOICE)));
    }

    /** The sheet's edit row opens the invoice's form, which saves it; its PDF row downloads the invoice. */
    @Test
    public void editAndDownloadFromItsActions() throws Exception {
        AppCompatActivity detail = openInvoice();
        View sheet = actions(detail);
        assertEquals(StartFlow.text("edit_invoice"), ((TextView) sheet.findViewById(StartFlow.id("cardLabelOne"))).getText().toString());
        sheet.findViewById(StartFlow.id("close")).performClick();
        AppCompatActivity form = (AppCompatActivity) flow.next(detail);
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("nameInput"))).length() > 0);
        StartFlow.view(form, StartFlow.id("deleteButton")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String why = StartFlow.snackbarText(form);
        for (String layout : new String[] {"nameLayout", "addressLayout", "cityLayout", "zipLayout", "paymentTermLayout"}) {
            why += " " + ((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id(layout))).getError();
        }
        org.junit.Assert.assertTrue(why, ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(() -> get("api/invoice/" + INVOICE).getAsJsonObject("data").has("updated_at"));

        actions(detail).findViewById(StartFlow.id("refresh")).performClick();
        StartFlow.waitFor(() -> StartFlow.snackbarText(detail) != null);
        assertNotEquals(StartFlow.text("error_pdf_dowload_msg"), StartFlow.snackbarText(detail));
    }

    /** Job 87: the details tab's attachments card opens the attach screen for the invoice. */
    @Test
    public void attachmentsCardOpensAttachScreen() throws Exception {
        AppCompatActivity detail = openInvoice();
        detailsRow(detail, "layoutAddAttachment").performClick();
        assertEquals("DorvaVanNewAttachmentActivity", flow.next(detail).getClass().getSimpleName());
    }

    /** Job 87: a file attached to the invoice is listed on its details tab's attachments card. */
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
        detailsRow(detail, "layoutAttachment");
    }

    @Test
    public void newInvoiceIsSaved() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 12);
        StartFlow.view(home, StartFlow.id("fabNewInvoice")).performClick();
        AppCompatActivity form = (AppCompatActivity) flow.next(home);

        flow.pickCustomer(form, "nameInput", CUSTOMER);

        flow.addCustomItem(form, "secondaryButton", "SRV-1", "Pump service", "80");

        StartFlow.view(form, StartFlow.id("deleteButton")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(StartFlow.snackbarText(form), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        StartFlow.waitFor(() -> invoices().size() == 2);
        JsonObject invoice = invoices().get(0).getAsJsonObject();
        assertEquals(CUSTOMER, invoice.getAsJsonObject("customer").get("customer_uid").getAsString());
        assertEquals("Pump service", invoice.getAsJsonArray("line_items").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** Job 90: marking the invoice paid from its actions opens the payment form; saving it records the payment. */
    @Test
    public void paymentIsRecorded() throws Exception {
        AppCompatActivity detail = openInvoice();
        actions(detail).findViewById(StartFlow.id("markAsPaid")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("INVOICE_PAYMENT_FRAGMENT") != null);
        View form = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("INVOICE_PAYMENT_FRAGMENT")).requireView();
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("formDropdown"))).length() > 0);
        form.findViewById(StartFlow.id("saveButton")).performClick();
        StartFlow.waitFor(() -> "PAID".equals(status(INVOICE)));
    }

    /** Job 88: the invoices list sorted from its sort sheet by creation, newest and then oldest first. */
    @Test
    public void sortedByCreationOldestFirst() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        flow.call("api/invoice", new AppPreferences(flow.app).getAuthToken(), "{\"invoice\":{\"customer\":\"" + CUSTOMER + "\"}}");
        StartFlow.drawer(home, 12);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        sort(home, 1);
        StartFlow.waitFor(() -> !INVOICE.equals(first(rows)));
        sort(home, 0);
        StartFlow.waitFor(() -> INVOICE.equals(first(rows)));
    }

    /** Sorts the list by creation in the sheet's order of that position (0 ascending, 1 descending). */
    private static void sort(AppCompatActivity home, int order) {
        home.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(StartFlow.id("action_sort")));
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SORT_BOTTOM_SHEET_DIALOG")).requireView();
        QuoteListJobTest.pick(sheet, "dropdownFirst", 1);
        QuoteListJobTest.pick(sheet, "dropdownSecond", order);
        sheet.findViewById(StartFlow.id("dropdownActionButton")).performClick();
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

    private AppCompatActivity openInvoice(Activity home) throws Exception {
        StartFlow.drawer(home, 12);
        RecyclerView invoices = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> invoices.getAdapter().getItemCount() >= 1);
        invoices.measure(0, 0);
        invoices.layout(0, 0, 1000, 2000);
        invoices.getChildAt(0).performClick();

        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> "#INV-1001".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
        return detail;
    }

    /** The view of that id in the details tab's rows, once it is drawn. */
    private static View detailsRow(AppCompatActivity detail, String id) throws InterruptedException {
        View tab = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.detail.injection.InvoiceDetailFragment).findFirst().get().requireView();
        RecyclerView rows = StartFlow.list(tab);
        StartFlow.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 5000);
            return rows.findViewById(StartFlow.id(id)) != null;
        });
        return rows.findViewById(StartFlow.id(id));
    }

    private static View actions(AppCompatActivity detail) throws InterruptedException {
        // The sheet opens only once the record has loaded: tap until it shows.
        StartFlow.waitFor(() -> {
            if (detail.getSupportFragmentManager().findFragmentByTag("INVOICE_OPTIONS_DIALOG") == null) {
                detail.onOptionsItemSelected(new RoboMenuItem(StartFlow.id("menu_more")));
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
}
