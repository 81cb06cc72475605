package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.jobs3.JobSortSheet;
import app.ui.layout.JobFilterDialog;
import app.paging.PagedRecyclerAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs list (drawer item 2) asks for today's jobs; with none today, "View all" lists the
 * company's jobs, newest work order first; the sort sheet turns the order and the filter sheet narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsListJobTest {
    private final StartFlow flow = new StartFlow();
    private Activity home;

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void viewAllShowsTheCompanysJobs() throws Exception {
        assertEquals(Arrays.asList("#3 Annual boiler service", "#2 Radiator leak in hallway", "#1 Boiler pressure drop"),
                titles(allJobs()));
        // The empty-state panel (with "View all") goes once the page holds jobs.
        View panel = StartFlow.view(home, StartFlow.id("layoutState"));
        StartFlow.waitFor(() -> panel.getVisibility() == View.GONE);
        // No empty count line nor the organisation sheet's header buttons above the rows.
        org.junit.Assert.assertFalse(StartFlow.onScreen(home.findViewById(StartFlow.id("countLabel"))) || StartFlow.onScreen(home.findViewById(StartFlow.id("primaryAction"))));
    }

    /** With no job today, the empty view's Clear filters drops the day and lists the company's three jobs. */
    @Test
    public void clearFiltersListsEveryJob() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, 2);
        View clear = StartFlow.view(home, StartFlow.id("buttonClearFilters"));
        StartFlow.waitFor(() -> StartFlow.shows(home, "No jobs found: Today"));
        StartFlow.tap(clear);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 3);
    }

    /** The three jobs listed, the filter's date "Today" (no job today) shows "No jobs found: Today" with no rows under it. */
    @Test
    public void emptyFilterListsNoRows() throws Exception {
        RecyclerView rows = allJobs();
        View form = openFilterSheet().requireView();
        pickLabel(form.findViewById(StartFlow.id("dropdown_days")), StartFlow.text("filter_date_today"));
        StartFlow.tap(form.findViewById(StartFlow.id("button_apply")));
        StartFlow.waitFor(() -> StartFlow.shows(home, "No jobs found: Today"));
        assertEquals(0, rows.getChildCount());
    }

    /** With no job today, a pull down the empty list asks again; its spinner stops once the answer (still none) comes. */
    @Test
    public void pullOnAnEmptyDayStopsTheSpinner() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, 2);
        StartFlow.waitFor(() -> StartFlow.shows(home, "No jobs found: Today"));
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rows.getParent();
        DrawerListsJobTest.pull(rows);
        StartFlow.waitFor(() -> !refresh.isRefreshing());
    }

    /** The sort sheet (menu "sort") with ascending order lists the same jobs oldest work order first. */
    @Test
    public void sortSheetTurnsTheOrder() throws Exception {
        RecyclerView rows = allJobs();
        Fragment sheet = sortSheet();
        // The sort-by names are the sheet's sorts, the applied one (work order) shown.
        AutoCompleteTextView sortBy = sheet.requireView().findViewById(StartFlow.id("sortByDropdown"));
        assertEquals("Work order number", sortBy.getText().toString());
        assertEquals(3, sortBy.getAdapter().getCount());
        assertEquals("Scheduled start", sortBy.getAdapter().getItem(2));
        AutoCompleteTextView order = sheet.requireView().findViewById(StartFlow.id("sortTypeDropdown"));
        StartFlow.dropDown(order, "Ascending");
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("applyButton")));
        StartFlow.waitFor(() -> "#1 Boiler pressure drop".equals(titles(rows).get(0)));
        assertEquals(Arrays.asList("#1 Boiler pressure drop", "#2 Radiator leak in hallway", "#3 Annual boiler service"),
                titles(rows));
    }

    /** Sorted by priority, highest first: urgent, high, medium, then low, in their rank's order, not their spelling's. */
    @Test
    public void sortSheetRanksPriorities() throws Exception {
        flow.startBackend();
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"), "{\"job\":{\"job_title\":\"Burst pipe\",\"job_priority\":\"URGENT\","
                + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\"}}");
        RecyclerView rows = viewAll(4);
        View sheet = sortSheet().requireView();
        StartFlow.dropDown(sheet.findViewById(StartFlow.id("sortByDropdown")), "Priority");
        StartFlow.dropDown(sheet.findViewById(StartFlow.id("sortTypeDropdown")), "Descending");
        StartFlow.tap(sheet.findViewById(StartFlow.id("applyButton")));
        List<String> ranked = Arrays.asList("#4 Burst pipe", "#1 Boiler pressure drop", "#2 Radiator leak in hallway", "#3 Annual boiler service");
        StartFlow.waitFor(() -> ranked.equals(titles(rows)));
    }

    /** The list's sort sheet, from the menu's "sort". */
    private Fragment sortSheet() {
        StartFlow.menuItem(home, "action_sort");
        shadowOf(Looper.getMainLooper()).idle();
        return ((AppCompatActivity) home).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof JobSortSheet).findFirst().get();
    }

    /**
     * The filter sheet (menu "filter") with a keyword and the date choice "all" (picked by its label)
     * lists the jobs whose text holds the keyword, on any day.
     */
    @Test
    public void filterSheetFindsJobsByKeyword() throws Exception {
        Fragment sheet = filterSheet();
        View form = sheet.requireView();
        ((com.google.android.material.textfield.TextInputLayout) form.findViewById(StartFlow.id("textinput_keyword")))
                .getEditText().setText("boiler");
        AutoCompleteTextView days = form.findViewById(StartFlow.id("dropdown_days"));
        StartFlow.dropDown(days, StartFlow.text("filter_date_all"));
        StartFlow.tap(form.findViewById(StartFlow.id("button_apply")));
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 2);
        // In the list's own order: scheduled start, earliest first.
        assertEquals(Arrays.asList("#1 Boiler pressure drop", "#3 Annual boiler service"), titles(rows));
    }

    /**
     * The filter sheet's priority "High" (picked by its label), on any day, lists only the high-priority job; its Reset lists
     * all four again (a recurring job added); under "Show more", the recurrence "Recurring" lists only the recurring job.
     */
    @Test
    public void filterSheetFindsJobsByPriorityAndResets() throws Exception {
        View form = filterSheet().requireView();
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"), "{\"job\":{\"job_title\":\"Weekly filter check\",\"job_priority\":\"LOW\","
                + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\","
                + "\"job_recurrence\":{\"recurring_job_uid\":\"rj000000-0000-4000-8000-000000006201\"}}}");
        pickLabel(form.findViewById(StartFlow.id("dropdown_days")), StartFlow.text("filter_date_all"));
        pickLabel(form.findViewById(StartFlow.id("dropdown_priority")), "High");
        StartFlow.tap(form.findViewById(StartFlow.id("button_apply")));
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 1);
        assertEquals(Arrays.asList("#1 Boiler pressure drop"), titles(rows));
        StartFlow.tap(openFilterSheet().requireView().findViewById(StartFlow.id("button_reset")));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 4);
        Fragment sheet = openFilterSheet();
        View more = sheet.requireView();
        // The further filters, behind "Show more"; the user drags the sheet up to them.
        StartFlow.tap(more.findViewById(StartFlow.id("text_more_filters")));
        ((com.google.android.material.bottomsheet.BottomSheetDialog) ((androidx.fragment.app.DialogFragment) sheet).requireDialog())
                .getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        pickLabel(more.findViewById(StartFlow.id("dropdown_recurrence")), "Recurring");
        StartFlow.tap(more.findViewById(StartFlow.id("button_apply")));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 1);
        assertEquals(Arrays.asList("#4 Weekly filter check"), titles(rows));
    }

    /** The admin's role grants "job.new": the list's new-job button shows and opens the new job's steps. */
    @Test
    public void newJobButtonOpensTheNewJob() throws Exception {
        flow.startBackend();
        viewAll(3);
        View button = StartFlow.view(home, StartFlow.id("fab_new_job"));
        assertEquals(View.VISIBLE, button.getVisibility());
        StartFlow.tap(button);
        assertEquals(zuper.features.jobs.newjob.NewJobActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the dropdown's entry that reads {@code label}. */
    private static void pickLabel(AutoCompleteTextView dropdown, String label) {
        StartFlow.dropDown(dropdown, label);
    }

    /** The filter's assigned-to field opens the employee picker (ViewIntent.ListSection); its first row is the filter's assignee. */
    @Test
    public void filterSheetPicksAnAssignee() throws Exception {
        Fragment sheet = filterSheet();
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("name_input")));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView users = StartFlow.list(picker.getWindow().getDecorView());
        StartFlow.waitFor(() -> users.getAdapter().getItemCount() > 0);
        View first = StartFlow.row(users, 0);
        String shown = ((TextView) first.findViewById(StartFlow.id("nameText"))).getText().toString();
        String code = ((TextView) first.findViewById(StartFlow.id("codeText"))).getText().toString();
        StartFlow.tap(first);
        StartFlow.waitFor(picker::isFinishing);
        app.user.User picked = shadowOf(picker).getResultIntent().getParcelableExtra("SELECTED_EMPLOYEE");
        // The row showed the user's name and code.
        assertEquals(picked.getFullName(), shown);
        assertEquals(picked.getEmpCode(), code);
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        com.google.android.material.textfield.TextInputLayout assignee = sheet.requireView().findViewById(StartFlow.id("textinput_assignedemployee"));
        assertEquals("#" + picked.getEmpCode() + " " + picked.getFullName(), assignee.getEditText().getText().toString());
    }

    /** The jobs list's filter sheet, opened from its menu after sign-in. */
    private Fragment filterSheet() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, 2);
        return openFilterSheet();
    }

    /** The jobs list's filter sheet, opened from its menu. */
    private Fragment openFilterSheet() throws Exception {
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = ((AppCompatActivity) home).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof JobFilterDialog).findFirst().get();
        // The form shows once the sheet has loaded what it offers.
        StartFlow.waitFor(() -> sheet.requireView().findViewById(StartFlow.id("button_apply")).isShown());
        return sheet;
    }

    /** With the server gone, the list ends in the row that tells the request failed (a tap retries). */
    @Test
    public void failedRequestShowsTheRetryRow() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        flow.backend.stop();
        flow.backend = null;
        StartFlow.drawer(home, 2);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        TextView error = StartFlow.row(rows, 0).findViewById(app.paging.FooterIds.footerErrorId);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(StartFlow.text("paging_footer_error"), error.getText().toString());
    }

    /** Paging: with 20 copies of job #1 added (23 jobs), "View all" shows a first page of 20; reaching its end loads the other 3. */
    @Test
    public void listEndLoadsTheNextPage() throws Exception {
        flow.startBackend(data -> {
            com.google.gson.JsonArray jobs = data.getAsJsonArray("jobs");
            for (int i = 1; i <= 20; i++) {
                com.google.gson.JsonObject copy = jobs.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("job_uid", String.format("jb000000-0000-4000-8000-0000000061%02d", i));
                copy.addProperty("work_order_number", 6100 + i);
                jobs.add(copy);
            }
        });
        RecyclerView rows = viewAll(20);
        StartFlow.row(rows, 19);
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 23);
    }

    /** Drawer 2; with no job today, "View all" lists all three. */
    private RecyclerView allJobs() throws Exception {
        flow.startBackend();
        return viewAll(3);
    }

    /** Signed in, drawer 2 and "View all", once the list holds {@code count} jobs. */
    private RecyclerView viewAll(int count) throws Exception {
        home = flow.toHome();
        StartFlow.drawer(home, 2);
        View viewAll = StartFlow.view(home, StartFlow.id("buttonViewAllJobs"));
        StartFlow.waitFor(() -> viewAll.getVisibility() == View.VISIBLE);
        StartFlow.tap(viewAll);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == count);
        return rows;
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(StartFlow.id("textTitle"))).getText().toString());
        }
        return titles;
    }
}
