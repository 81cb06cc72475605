/*
 * Robolectric tests drive the app's quotes list against a test backend owned by a StartFlow
 * instance. Each test starts the backend, reaches home, may post extra quotes through flow.call,
 * opens drawer entry 11 and reads rows from the list's PagedRecyclerAdapter. The sort and filter
 * sheets are found by fragment tag after their menu item is tapped and the main looper is idled.
 * Their dropdowns are set through pick, which hands an adapter entry's text to StartFlow.dropDown.
 * The helpers quotes and first read the adapter's item list, so conditions built on them cannot
 * pass until the list has loaded.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import estimate.Estimate;
import app.paging.PagedRecyclerAdapter;
import app.prefs.AppPreferences;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quotes list (drawer 11), newest first, sorted from its sort sheet by creation, oldest first; a job's quotes. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListJobTest {
    /**
     * Uid the tests compare rows against: with one posted quote and two rows, the row not matching
     * it is the posted one.
     */
    private static final String SEEDED = "es000000-0000-4000-8000-000000000701";
    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own flow and
     * backend.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // @After runs even when the test body throws, so the flow is stopped after every test.
        flow.stop();
    }

    @Test
    public void sortedByCreationOldestFirst() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        // Posting a second quote before the list opens means its first load already holds two
        // rows, which the wait below needs.
        flow.call("api/estimate", new AppPreferences(flow.app).getAuthToken(),
                "{\"estimate\":{\"title\":\"Second visit\",\"customer\":\"cu000000-0000-4000-8000-000000000001\"}}");
        StartFlow.drawer(home, 11);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvEstimates"));
        StartFlow.waitFor(() -> quotes(rows) == 2);
        // In the default newest-first order the just-posted quote leads, so the first row must not
        // carry the constant uid.
        assertEquals(false, SEEDED.equals(first(rows)));

        // The sheet opens on the list's own order, newest first; a pick left unapplied is gone when it opens again.
        View sheet = sortSheet(home);
        // Labels are read from the string-array resources, so the test follows the arrays'
        // contents; index 1 of each is what a fresh sheet shows.
        assertEquals(label("estimate_sort_by_types", 1), text(sheet, "dropdownFirst"));
        assertEquals(label("sort_types", 1), text(sheet, "dropdownSecond"));
        // This pick is never applied: the sheet is dismissed right after it.
        pick(sheet, "dropdownFirst", 0);
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ESTIMATE_SORT_SHEET")).dismiss();
        // Idling the main looper runs the dismissal before the sheet is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        sheet = sortSheet(home);
        // The reopened sheet still shows index 1, so the unapplied pick at index 0 was dropped.
        assertEquals(label("estimate_sort_by_types", 1), text(sheet, "dropdownFirst"));
        // The first dropdown stays at index 1 while the second moves from its default index 1 to
        // 0, the oldest-first direction.
        pick(sheet, "dropdownFirst", 1);
        pick(sheet, "dropdownSecond", 0);
        StartFlow.tap(sheet.findViewById(StartFlow.id("dropdownActionButton")));
        // Applied, the list must keep both rows and now lead with the constant uid, the quote
        // created before the posted one.
        StartFlow.waitFor(() -> quotes(rows) == 2 && SEEDED.equals(first(rows)));
        // Ends with CustomerListJobTest's drawer-button check, run on this home screen and list.
        CustomerListJobTest.drawerButtonOpensTheDrawer(home, rows);
    }

    /** Sorted from the sort sheet by due date, earliest first: a quote falls due when it expires. */
    @Test
    public void sortedByDueDate() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        // The later expiry is posted first, so creation order differs from due order and the sort
        // has to reorder the rows.
        String later = newQuote("2026-04-10T10:00:00.000Z"), earlier = newQuote("2026-02-20T10:00:00.000Z");
        StartFlow.drawer(home, 11);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvEstimates"));
        // Three rows: the two posted quotes plus the one the list showed before posting.
        StartFlow.waitFor(() -> quotes(rows) == 3);

        StartFlow.menuItem(home, "action_sort");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ESTIMATE_SORT_SHEET")).requireView();
        // First-dropdown index 3 picks due date, and second-dropdown index 0 picks the same
        // direction the creation test uses.
        pick(sheet, "dropdownFirst", 3);
        pick(sheet, "dropdownSecond", 0);
        StartFlow.tap(sheet.findViewById(StartFlow.id("dropdownActionButton")));
        // Reads the first three adapter items' uids in order; the expected list puts the existing
        // quote between the two posted expiries.
        StartFlow.waitFor(() -> quotes(rows) == 3 && java.util.List.of(earlier, SEEDED, later).equals(java.util.stream.IntStream.range(0, 3)
                .mapToObj(i -> ((Estimate) ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItem(i)).getEstimateUid()).toList()));
    }

    /** A quote for Grace Hopper expiring at {@code expiry}, made on the server; its uid. */
    private String newQuote(String expiry) throws Exception {
        // Posts a quote with only a customer and an expiry, then parses the response and returns
        // data.estimate_uid; if that path is missing, the chained Gson calls throw and fail the
        // test.
        return com.google.gson.JsonParser.parseString(flow.call("api/estimate", new AppPreferences(flow.app).getAuthToken(),
                "{\"estimate\":{\"customer\":\"cu000000-0000-4000-8000-000000000001\",\"expiry_date\":\"" + expiry + "\"}}"))
                .getAsJsonObject().getAsJsonObject("data").get("estimate_uid").getAsString();
    }

    /** The quotes filter's status "Draft" (picked by its label) lists only the draft, not the accepted quote. */
    @Test
    public void filterByStatusListsThatStatusOnly() throws Exception {
        // The lambda edits the seed data so the first seeded estimate is ACCEPTED, leaving the
        // posted quote as the only draft.
        flow.startBackend(data -> data.getAsJsonArray("estimates").get(0).getAsJsonObject().addProperty("estimate_status", "ACCEPTED"));
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        // The posted quote carries no status, so the filter's "Draft" is expected to keep it
        // alone.
        flow.call("api/estimate", new AppPreferences(flow.app).getAuthToken(),
                "{\"estimate\":{\"title\":\"Second visit\",\"customer\":\"cu000000-0000-4000-8000-000000000001\"}}");
        StartFlow.drawer(home, 11);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvEstimates"));
        StartFlow.waitFor(() -> quotes(rows) == 2);
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ESTIMATE_FILTER_SHEET")).requireView();
        AutoCompleteTextView status = sheet.findViewById(StartFlow.id("secondDropdown"));
        // The status entry is found by its label rather than a fixed index, so a change in the
        // adapter's entry order does not break the test.
        int position = 0;
        while (!"Draft".equals(status.getAdapter().getItem(position))) {
            position++;
        }
        pick(sheet, "secondDropdown", position);
        StartFlow.tap(sheet.findViewById(StartFlow.id("submitButton")));
        // One row, and not the constant uid, means the accepted quote was filtered out and only
        // the posted draft remains.
        StartFlow.waitFor(() -> quotes(rows) == 1 && !SEEDED.equals(first(rows)));
    }

    /** A status picked in the filter sheet and left unapplied is gone when the sheet opens again. */
    @Test
    public void unappliedFilterIsDropped() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 11);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvEstimates"));
        // With nothing posted, the list holds just one row.
        StartFlow.waitFor(() -> quotes(rows) == 1);
        View sheet = filterSheet(home);
        // Sets the status directly through dropDown and never taps submit, so the choice stays
        // unapplied.
        StartFlow.dropDown(sheet.findViewById(StartFlow.id("secondDropdown")), "Draft");
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ESTIMATE_FILTER_SHEET")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The reopened sheet's status field is empty, so the earlier pick did not survive the
        // dismissal.
        assertEquals("", text(filterSheet(home), "secondDropdown"));
    }

    /** The list's filter sheet, opened from its menu. */
    private static View filterSheet(AppCompatActivity home) {
        // Idling after the tap lets the dialog fragment's transaction run; without it the tag
        // lookup could find nothing, and requireView throws if the view is not yet created.
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ESTIMATE_FILTER_SHEET")).requireView();
    }

    /** From a job: the job detail menu's quotes-and-invoices item lists the job's quote. */
    @Test
    public void jobMenuListsTheJobsQuotes() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // The posted quote names both the customer and a job, so the job's list has a quote to
        // show.
        flow.call("api/estimate", new AppPreferences(flow.app).getAuthToken(), "{\"estimate\":{\"title\":\"Valve swap\","
                + "\"customer\":\"cu000000-0000-4000-8000-000000000001\",\"job\":\"jb000000-0000-4000-8000-000000000001\"}}");
        AppCompatActivity detail = (AppCompatActivity) flow.openJob(home, "#1 Boiler pressure drop");
        android.widget.TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        // Waiting for the loaded title makes sure the detail's menu belongs to the loaded job
        // before an item is tapped.
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(title.getText().toString()));
        // The detail menu item with id deleteJob is the one this test expects to open the
        // quotes-and-invoices screen.
        StartFlow.menuItem(detail, "deleteJob");
        AppCompatActivity list = (AppCompatActivity) flow.next(detail);
        RecyclerView rows = StartFlow.view(list, StartFlow.id("recyclerView"));
        // The adapter may still be null on early polls, so the count is checked only after the
        // null test; four rows are expected.
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Only the class name from "estimate_invoice_common" onward is compared, so the package
        // prefix before it does not matter.
        assertEquals("estimate_invoice_common.dorvavan.DorvaVanActivity", list.getClass().getName().substring(list.getClass().getName().indexOf("estimate_invoice_common")));
        assertEquals(false, NewNoteJobTest.has(rows, StartFlow.text("no_quotes_found")));
    }

    /** The list's sort sheet, opened from its menu. */
    private static View sortSheet(AppCompatActivity home) {
        // Opens the sheet the same way as filterSheet, but looks it up under the sort sheet's tag.
        StartFlow.menuItem(home, "action_sort");
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ESTIMATE_SORT_SHEET")).requireView();
    }

    private String label(String array, int index) {
        // The array is looked up by resource name; an unknown name yields id 0, and getStringArray
        // then throws Resources.NotFoundException.
        return flow.app.getResources().getStringArray(flow.app.getResources().getIdentifier(array, "array", flow.app.getPackageName()))[index];
    }

    private static String text(View root, String id) {
        // The view is cast to TextView, which also covers the AutoCompleteTextView dropdowns the
        // tests read.
        return ((android.widget.TextView) root.findViewById(StartFlow.id(id))).getText().toString();
    }

    /** Picks the dropdown's entry as a tap on it does. */
    static void pick(View root, String dropdown, int position) {
        // Reads the entry text at the given position and selects it through dropDown, so a pick is
        // made by label exactly as a tapped entry would be.
        AutoCompleteTextView view = root.findViewById(StartFlow.id(dropdown));
        StartFlow.dropDown(view, String.valueOf(view.getAdapter().getItem(position)));
    }

    private static int quotes(RecyclerView rows) {
        // Returns 0 while no adapter is attached, so waits can poll it before the list loads;
        // otherwise it counts the adapter's loaded item list.
        return rows.getAdapter() == null ? 0 : ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size();
    }

    private static String first(RecyclerView rows) {
        // Expects an attached adapter with at least one item; every caller first checks the count
        // in the same condition.
        return ((Estimate) ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItem(0)).getEstimateUid();
    }
}
