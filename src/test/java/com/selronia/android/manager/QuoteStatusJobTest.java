/*
 * Tests open the first row of the quotes list (drawer 11) into its detail screen and act through
 * the actions sheet found by the tag ESTIMATE_OPTIONS_DIALOG. Results are checked by reading the
 * quote back from the test backend over HTTP with the stored auth token. openQuote starts the
 * backend itself unless a test has already started it with edited seed data. The actions helper
 * taps the options menu until the sheet exists. The helper get sends an authorized GET and parses
 * the body as a JSON object, and quote takes that object's data member for one estimate.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A quote opened from the quotes list is approved, and edited, through its actions sheet. */
@RunWith(RobolectricTestRunner.class)
public class QuoteStatusJobTest {
    /**
     * Uid whose server record the tests read back; the checks hold only because this is the quote
     * openQuote opens from the list's first row.
     */
    private static final String QUOTE = "es000000-0000-4000-8000-000000000701";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void approveQuoteFromItsActions() throws Exception {
        AppCompatActivity detail = openQuote();
        // Approval is checked on the server, not on screen, by polling the quote's
        // estimate_status.
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("approveOption")));

        StartFlow.waitFor(() -> "APPROVED".equals(quote(QUOTE).get("estimate_status").getAsString()));
    }

    /** Approved, then turned: the turned quote does not send its status again. */
    @Test
    public void approvedQuoteOverARotation() throws Exception {
        AppCompatActivity detail = openQuote();
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("approveOption")));
        StartFlow.waitFor(() -> "APPROVED".equals(quote(QUOTE).get("estimate_status").getAsString()));
        // Rotation recreates the detail activity after the approval has already reached the
        // server.
        StartFlow.rotate(detail);
        // Idles the main looper every 20 ms for about one second, giving any request from the
        // recreated screen time to reach the server before the history is counted.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one status_history entry means the approval was recorded once and was not sent
        // again after rotation.
        assertEquals(1, quote(QUOTE).getAsJsonArray("status_history").size());
    }

    /** The sheet's PDF row downloads the quote: one page with its number, customer, lines and total. */
    @Test
    public void quotePdfFromItsActions() throws Exception {
        AppCompatActivity detail = openQuote();
        // The row with id archiveOption is the sheet's PDF row; the expected file path is built
        // from the quote's uid.
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("archiveOption")));
        java.io.File pdf = app.helpers.FileUtils.createFile(detail, "/Acme Office/Media/Acme Office Documents", "/" + QUOTE + ".pdf");
        // A length above zero shows the download has written bytes before the text is extracted.
        StartFlow.waitFor(() -> pdf.length() > 0);
        String page = JobDetailJobTest.pdfText(pdf);
        for (String field : new String[] {"Q-1001", "Grace Hopper", "Filter cartridge", "25.00"}) {
            // The whole page text is the failure message, so a missing field shows what the page
            // did contain.
            org.junit.Assert.assertTrue(page, page.contains(field));
        }
    }

    /** The sheet's rows read their actions; its edit row opens the quote's form, which saves it. */
    @Test
    public void editQuoteFromItsActions() throws Exception {
        AppCompatActivity detail = openQuote();
        RecyclerView fields = StartFlow.list(detail, app.injection.EstimateDetailFragment.class);
        StartFlow.waitFor(() -> fields.getAdapter().getItemCount() > 0);
        // The details tab reads the quote's status as a word.
        StartFlow.waitFor(() -> NewNoteJobTest.has(fields, "Draft"));
        // The raw upper-case status must not appear; the tab shows the word "Draft" instead.
        org.junit.Assert.assertFalse(NewNoteJobTest.has(fields, "DRAFT"));
        View sheet = actions(detail);
        // The quote is still a draft here, and the convert row stays hidden for it.
        assertEquals(View.GONE, sheet.findViewById(StartFlow.id("convertToInvoiceOption")).getVisibility());
        assertEquals(StartFlow.text("edit_estimate"), ((TextView) sheet.findViewById(StartFlow.id("label6"))).getText().toString());
        StartFlow.tap(sheet.findViewById(StartFlow.id("editOption")));

        // The form is the next activity the detail screen started after the edit tap.
        AppCompatActivity form = (AppCompatActivity) flow.next(detail);
        // A filled customer field shows the form has loaded the quote before save is tapped.
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("edit_customer"))).length() > 0);
        StartFlow.tap(StartFlow.view(form, StartFlow.id("button_save")));
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar text and four field errors are gathered as the assertion's message, so a
        // save that shows no dialog reports why.
        String why = StartFlow.snackbarText(form);
        for (String layout : new String[] {"layoutCustomer", "layoutIssueDate", "layoutDueDate", "layoutTemplate"}) {
            why += " " + ((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id(layout))).getError();
        }
        // Save is expected to raise an AlertDialog; its positive button confirms, and the server
        // record then gains updated_at.
        org.junit.Assert.assertTrue(why, ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> quote(QUOTE).has("updated_at"));
    }

    /**
     * From a quote: an approved quote's convert row opens the invoice form filled from it, with its 8% sales tax and
     * total; saved, the invoice names the quote, and opens with its tax row and total, its PDF row reached from its actions.
     */
    @Test
    public void approvedQuoteBecomesAnInvoice() throws Exception {
        // Seed edits give the quote an 8% tax of 2.0 and a total of 27.0: the 25.00 seen in its
        // PDF plus 8% of 25, which is 2.00.
        flow.startBackend(data -> {
            com.google.gson.JsonObject quote = data.getAsJsonArray("estimates").get(0).getAsJsonObject();
            quote.add("tax", com.google.gson.JsonParser.parseString("[{\"tax_uid\": \"tx000000-0000-4000-8000-000000000001\", "
                    + "\"tax_name\": \"Sales tax\", \"tax_percent\": 8.0, \"tax_amount\": 2.0}]"));
            quote.addProperty("total", 27.0);
        });
        // The backend is already running with the edited seed, so this calls the overload that
        // only opens the quote.
        AppCompatActivity detail = openQuote(flow.toHome());
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("approveOption")));
        StartFlow.waitFor(() -> "APPROVED".equals(quote(QUOTE).get("estimate_status").getAsString()));
        // The sheet offers the row once the details tab shows the approved quote reloaded.
        RecyclerView fields = StartFlow.list(detail, app.injection.EstimateDetailFragment.class);
        // Waiting for the accepted status in the details tab makes sure the sheet is built from
        // the reloaded quote, which offers the convert row.
        StartFlow.waitFor(() -> {
            return NewNoteJobTest.has(fields, StartFlow.text("accepted"));
        });
        StartFlow.tap(actions(detail).findViewById(StartFlow.id("convertToInvoiceOption")));
        AppCompatActivity form = (AppCompatActivity) flow.next(detail);
        // A filled nameInput shows the invoice form has been filled from the quote.
        StartFlow.waitFor(() -> ((TextView) form.findViewById(StartFlow.id("nameInput"))).length() > 0);
        // The form shows the quote's tax and its total.
        StartFlow.waitFor(() -> StartFlow.shown(form, "Sales tax (8.0%)"));
        // The form shows the total with a pound sign, while the saved invoice below shows it with
        // the GBP code.
        org.junit.Assert.assertTrue(StartFlow.shown(form, "£ 27.00"));
        InvoiceJobTest.save(form);
        // The newest-first invoice list must grow to two, and its newest entry must name this
        // quote under estimate.
        StartFlow.waitFor(() -> {
            com.google.gson.JsonArray all = get("api/invoice?sort=DESC&sort_by=created_at").getAsJsonArray("data");
            return all.size() == 2 && all.get(0).getAsJsonObject().getAsJsonObject("estimate").get("estimate_uid").getAsString().equals(QUOTE);
        });
        // The saved invoice opens with its tax row and total.
        StartFlow.waitFor(form::isFinishing);
        AppCompatActivity invoice = (AppCompatActivity) flow.next(form);
        // Matching just the "Sales tax (8" prefix lets the check pass whatever decimals the
        // invoice screen prints for the percentage.
        StartFlow.waitFor(() -> StartFlow.shown(invoice, "Sales tax (8"));
        org.junit.Assert.assertTrue(StartFlow.shown(invoice, "GBP 27.00"));
        // Its actions, from the toolbar's menu, reach its PDF.
        java.util.ArrayList<View> menu = new java.util.ArrayList<>();
        // The toolbar's overflow button is found by its "More options" content description.
        invoice.getWindow().getDecorView().findViewsWithText(menu, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        StartFlow.tap(menu.get(0));
        StartFlow.popupRow("More");
        // The view with id refresh in INVOICE_OPTIONS_DIALOG is the control this test taps to
        // reach the invoice PDF.
        StartFlow.tap(((DialogFragment) invoice.getSupportFragmentManager().findFragmentByTag("INVOICE_OPTIONS_DIALOG")).requireView()
                .findViewById(StartFlow.id("refresh")));
        StartFlow.waitFor(() -> StartFlow.snackbarText(invoice) != null);
        // A snackbar must appear, and it must not carry the PDF download error text.
        org.junit.Assert.assertNotEquals(StartFlow.text("error_pdf_dowload_msg"), StartFlow.snackbarText(invoice));
        // The newest invoice's uid names the downloaded file, under the directory given to
        // createFile.
        String uid = get("api/invoice?sort=DESC&sort_by=created_at").getAsJsonArray("data").get(0).getAsJsonObject().get("invoice_uid").getAsString();
        String page = JobDetailJobTest.pdfText(app.helpers.FileUtils.createFile(invoice, "/Acme Desk/Media/Acme Desk Documents", "/" + uid + ".pdf"));
        org.junit.Assert.assertTrue(page, page.contains("27.00"));
        // Back on the quote, reloaded as converted: its actions no longer offer to convert it.
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Each poll opens the sheet, reads the convert row and then dismisses it at once, so the
        // next poll reopens a freshly built sheet.
        StartFlow.waitFor(() -> {
            View convert;
            try {
                convert = actions(detail).findViewById(StartFlow.id("convertToInvoiceOption"));
            } catch (InterruptedException e) {
                // actions throws a checked InterruptedException, so it is wrapped in an
                // AssertionError inside this condition lambda.
                throw new AssertionError(e);
            }
            ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ESTIMATE_OPTIONS_DIALOG")).dismissNow();
            return convert.getVisibility() == View.GONE;
        });
    }

    /** The notes tab: a note written in its sheet reaches the server and shows in the list. */
    @Test
    public void noteOnQuote() throws Exception {
        AppCompatActivity detail = openQuote();
        // Finds the notes tab among the activity's fragments; get throws if no
        // EstimateNotesFragment exists.
        View tab = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.injection.EstimateNotesFragment).findFirst().get().requireView();
        RecyclerView notes = StartFlow.list(tab);
        View sheet = noteSheet(detail, tab);
        // The sheet's words: its title, the note's hint and its button.
        org.junit.Assert.assertTrue(NewNoteJobTest.has(sheet, "New note"));
        assertEquals("Write a note…", String.valueOf(((TextView) sheet.findViewById(StartFlow.id("queryInput"))).getHint()));
        assertEquals("Add note", ((TextView) sheet.findViewById(StartFlow.id("submitButton"))).getText().toString());
        // NewNoteJobTest.blankControls must return an empty collection for the sheet.
        assertEquals("[]", NewNoteJobTest.blankControls(sheet).toString());
        ((TextView) sheet.findViewById(StartFlow.id("queryInput"))).setText("Customer asked for a second filter");
        StartFlow.tap(sheet.findViewById(StartFlow.id("submitButton")));

        // The note is checked first on the server, then in the tab's list.
        StartFlow.waitFor(() -> quote(QUOTE).getAsJsonArray("notes").size() == 1);
        StartFlow.waitFor(() -> notes.getAdapter().getItemCount() == 1);
        // The row reads the note and its author.
        TextView note = notes.getChildAt(0).findViewById(StartFlow.id("textNote"));
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("Customer asked for a second filter", note.getText().toString());
        assertEquals("Alice Admin", ((TextView) notes.getChildAt(0).findViewById(StartFlow.id("textCreatedBy"))).getText().toString());
    }

    /** Adding an empty note: the sheet says so and stays open for the note. */
    @Test
    public void emptyNoteKeepsTheSheet() throws Exception {
        AppCompatActivity detail = openQuote();
        View sheet = noteSheet(detail, detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.injection.EstimateNotesFragment).findFirst().get().requireView());
        // Submitting with the note field untouched.
        StartFlow.tap(sheet.findViewById(StartFlow.id("submitButton")));
        // The snackbar is searched from the sheet's root view, the window that contains the sheet.
        StartFlow.waitFor(() -> sheet.getRootView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = sheet.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(StartFlow.text("emptySearchQuery"), message.getText().toString());
        DialogFragment shown = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("NEW_NOTE_FRAGMENT");
        // The sheet's fragment is still there and its dialog is still showing, so the empty submit
        // did not close it.
        org.junit.Assert.assertTrue(shown != null && shown.getDialog().isShowing());
    }

    /** The notes tab's add button, once shown, opens the note sheet. */
    private static View noteSheet(AppCompatActivity detail, View tab) throws Exception {
        // The fab must be visible before the tab switch and the tap; the idle afterwards lets the
        // sheet's transaction run before the tag lookup.
        StartFlow.waitFor(() -> tab.findViewById(StartFlow.id("fab")).getVisibility() == View.VISIBLE);
        StartFlow.tab(detail, "Notes");
        StartFlow.tap(tab.findViewById(StartFlow.id("fab")));
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("NEW_NOTE_FRAGMENT")).requireView();
    }

    /**
     * Starts the backend with its default seed, then opens the first quote from home.
     */
    private AppCompatActivity openQuote() throws Exception {
        flow.startBackend();
        return openQuote(flow.toHome());
    }

    private AppCompatActivity openQuote(Activity home) throws Exception {
        StartFlow.drawer(home, 11);
        RecyclerView quotes = StartFlow.view(home, StartFlow.id("rvEstimates"));
        // At least one row must exist before the first child is tapped.
        StartFlow.waitFor(() -> quotes.getAdapter().getItemCount() >= 1);
        StartFlow.tap(quotes.getChildAt(0));

        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        // The action-bar title "#Q-1001" shows the detail screen has loaded the quote.
        StartFlow.waitFor(() -> "#Q-1001".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
        return detail;
    }

    private static View actions(AppCompatActivity detail) throws InterruptedException {
        // The sheet opens only once the record has loaded: tap until it shows.
        StartFlow.waitFor(() -> {
            // The menu is tapped only while no sheet exists, so an already open sheet is returned
            // as it is, without another tap.
            if (detail.getSupportFragmentManager().findFragmentByTag("ESTIMATE_OPTIONS_DIALOG") == null) {
                StartFlow.menuItem(detail, "options");
                shadowOf(Looper.getMainLooper()).idle();
            }
            return detail.getSupportFragmentManager().findFragmentByTag("ESTIMATE_OPTIONS_DIALOG") != null;
        });
        // requireView throws if the found sheet's view has not been created.
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ESTIMATE_OPTIONS_DIALOG")).requireView();
    }

    private com.google.gson.JsonObject quote(String uid) {
        // Reads one estimate by uid and returns the data member of the response.
        return get("api/estimate/" + uid).getAsJsonObject("data");
    }

    private com.google.gson.JsonObject get(String path) {
        // Try-with-resources closes the response; the body is read whole and parsed as a JSON
        // object.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + path)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            // The IOException is turned into an AssertionError, so condition lambdas can call this
            // without declaring a checked exception.
            throw new AssertionError(e);
        }
    }
}
