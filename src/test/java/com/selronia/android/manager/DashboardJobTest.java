package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's first page, the dashboard, with the company's figures from the server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The overview shows the company's three users, none checked in yet, then its jobs and customers cards. */
    @Test
    public void overviewShowsTheCompanysFigures() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // The users card comes after the broadcasts card: the list scrolls down to it.
        RecyclerView cards = (RecyclerView) ((ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1);
        int[] at = {0};
        StartFlow.waitFor(() -> {
            cards.scrollToPosition(at[0]++ % 3);
            return home.findViewById(StartFlow.id("layoutRow4")) != null;
        });
        assertEquals("3", figure(home, "layoutRow4"));
        assertEquals("0", figure(home, "layoutRow1"));
        // The further cards bind as the user scrolls down to them: the jobs card, then the customers card.
        for (int i = 0; home.findViewById(StartFlow.id("secondText")) == null; i++) {
            cards.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (home.findViewById(StartFlow.id("tv_card_header")) != null) {
                assertEquals(StartFlow.text("all_jobs"), ((TextView) StartFlow.view(home, StartFlow.id("tv_card_header"))).getText().toString());
            }
        }
        assertEquals("0", ((TextView) StartFlow.view(home, StartFlow.id("secondText"))).getText().toString());
    }

    /** With none of the company's users away, the overview's users card shows all of them available. */
    @Test
    public void usersCardShowsAllUsersAvailable() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        View card = scrollTo(home, "layoutRow4");
        while (card.findViewById(StartFlow.id("textValue")) == null) card = (View) card.getParent();
        assertEquals("100%", ((TextView) card.findViewById(StartFlow.id("textValue"))).getText().toString());
    }

    /** Further down the overview, the jobs-by-team card charts the seeded team with its count of today's jobs. */
    @Test
    public void overviewScrollsToTheJobsByTeamCard() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        assertEquals("0", scrollToBar(home, "North crew"));
    }

    /** The jobs module's cards bind as the user scrolls through them; the jobs-by-user card charts each user. */
    @Test
    public void jobsModuleShowsItsCards() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("history")));
        assertEquals("0", scrollToBar(home, "Alice"));
    }

    /**
     * The jobs module's route card counts the period's jobs of each route: a job scheduled on the Leeds loop today,
     * beside the seed's two on it in March (out of the range); the other loop has no job and no row.
     */
    @Test
    public void jobsModuleCountsTheRoutesJobs() throws Exception {
        flow.startBackend();
        String today = java.time.LocalDate.now() + "T12:00:00.000Z";
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"),
                "{\"job\":{\"job_title\":\"Gutter check\",\"job_category\":\"jc000000-0000-4000-8000-000000000001\","
                + "\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\",\"route\":\"ro000000-0000-4000-8000-000000003601\","
                + "\"scheduled_start_time\":\"" + today + "\",\"scheduled_end_time\":\"" + today + "\"}}");
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("history")));
        View label = scrollToText(home, "Leeds north loop (1)");
        ViewGroup row = (ViewGroup) label.getParent();
        assertEquals("1;", counts(row));
        assertNull(withText(((View) row.getParent()), "Bradford west loop (0)"));
        // The key above the routes names each state in its own colour; the new job, scheduled, counts as open.
        ViewGroup key = (ViewGroup) withText((View) row.getParent(), StartFlow.text("route_open")).getParent();
        assertEquals("Open, On my way, In progress, Completed, Cancelled", EmployeesJobTest.texts(key));
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i = 0; i < key.getChildCount(); i++) colours.add(((ColorDrawable) key.getChildAt(i).getBackground()).getColor());
        assertEquals(5, colours.size());
        View cell = ((ViewGroup) row.findViewById(StartFlow.id("countsLayout"))).getChildAt(0);
        assertEquals(((ColorDrawable) key.getChildAt(0).getBackground()).getColor(), ((ColorDrawable) cell.getBackground()).getColor());
    }

    /** The jobs module's card of one-time and recurring jobs names each count (today's new job is one-time); the recurring one opens those jobs. */
    @Test
    public void jobsModuleJobTypeCard() throws Exception {
        flow.startBackend();
        String today = java.time.LocalDate.now() + "T12:00:00.000Z";
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"), "{\"job\":{\"job_title\":\"Gutter check\","
                + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\","
                + "\"scheduled_start_time\":\"" + today + "\",\"scheduled_end_time\":\"" + today + "\"}}");
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("history")));
        View recurring = scrollTo(home, "card_second");
        assertEquals(StartFlow.text("category_one_time") + ", 1", EmployeesJobTest.texts(((View) recurring.getParent()).findViewById(StartFlow.id("card_first"))));
        assertEquals(StartFlow.text("recurring_job_context") + ", 0", EmployeesJobTest.texts(recurring));
        StartFlow.tap(recurring);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment jobs = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("TAG_JOBS_FRAGMENT");
        String title = ((androidx.appcompat.widget.Toolbar) jobs.requireView().findViewById(StartFlow.id("toolbar"))).getTitle().toString();
        assertTrue(title, title.startsWith(StartFlow.text("recurring_job_context")));
    }

    /** In March the jobs module's "Yet to start" opens the upcoming jobs, only the seed's new and scheduled ones. */
    @Test
    public void jobStatusLabelListsOnlyItsStatuses() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("history")));
        toMonth(home, "Mar 2026");
        StartFlow.finger(scrollToText(home, StartFlow.text("yet_to_start")), -1, -1);
        androidx.fragment.app.Fragment jobs = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("TAG_JOBS_FRAGMENT");
        RecyclerView rows = jobs.requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getChildCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) titles.append(((TextView) rows.getChildAt(i).findViewById(StartFlow.id("textTitle"))).getText()).append(';');
        assertEquals("#3 Annual boiler service;#1 Boiler pressure drop;", titles.toString());
    }

    /** Picks "This month" in the period menu, then the previous-month arrow (a pause between taps) back to the month; waits for its cards. */
    static void toMonth(Activity home, String month) throws Exception {
        StartFlow.tap(StartFlow.view(home, StartFlow.id("text5")));
        StartFlow.popupRow(StartFlow.text("this_month"));
        TextView period = StartFlow.view(home, StartFlow.id("primaryAction"));
        View cards = ((ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1);
        // The cards hide while a period loads; the user waits for each period's cards before the next tap.
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            StartFlow.waitFor(cards::isShown);
            if (month.contentEquals(period.getText())) return;
            StartFlow.tap(StartFlow.view(home, StartFlow.id("buttonPrevious")));
        }
    }

    /**
     * The jobs graph's Overdue bar counts the period's jobs by due date, as the list it opens holds them (one due today);
     * its New bar counts the jobs created in the period, as its list does: the seed's three in Feb 2026, none in Mar 2026.
     */
    @Test
    public void jobsGraphOverdueCountsItsList() throws Exception {
        flow.startBackend();
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"), "{\"job\":{\"job_title\":\"Gutter check\","
                + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\","
                + "\"due_date\":\"" + java.time.LocalDate.now() + "T12:00:00.000Z\"}}");
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("history")));
        assertEquals("1", scrollToBar(home, StartFlow.text("jobs_graph_due")));
        assertEquals(1, barsJobs(home, StartFlow.text("jobs_graph_due")));
        for (String[] month : new String[][] {{"Feb 2026", "3"}, {"Mar 2026", "0"}}) {
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            toMonth(home, month[0]);
            assertEquals(month[1], scrollToBar(home, StartFlow.text("jobs_graph_new")));
            assertEquals(Integer.parseInt(month[1]), barsJobs(home, StartFlow.text("jobs_graph_new")));
        }
    }

    /** Taps the jobs graph's bar with a finger; the count of rows its list opens with, once they or its empty words show. */
    private static int barsJobs(Activity home, String label) throws Exception {
        View bar = scrollToText(home, label);
        while (!bar.isClickable()) bar = (View) bar.getParent();
        StartFlow.finger(bar, -1, -1);
        shadowOf(Looper.getMainLooper()).idle();
        View jobs = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("TAG_JOBS_FRAGMENT").requireView();
        View empty = jobs.findViewById(StartFlow.id("messageText"));
        StartFlow.waitFor(() -> empty.isShown() || StartFlow.list(jobs).getAdapter().getItemCount() > 0);
        return StartFlow.list(jobs).getAdapter().getItemCount();
    }

    /** The texts of the shown count cells of a route's row, each followed by ';'. */
    private static String counts(ViewGroup row) {
        ViewGroup cells = row.findViewById(StartFlow.id("countsLayout"));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView cell = cells.getChildAt(i) instanceof TextView ? (TextView) cells.getChildAt(i) : cells.getChildAt(i).findViewById(StartFlow.id("textView"));
            if (cell.getVisibility() == View.VISIBLE) shown.append(cell.getText()).append(';');
        }
        return shown.toString();
    }

    /** The jobs card's icon opens the jobs by category and status, one card per seeded category with its statuses. */
    @Test
    public void jobsByCategoryAndStatus() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // The jobs card: the one card with a list and an icon.
        View card = scrollTo(home, "list");
        while (card.findViewById(StartFlow.id("icon")) == null) card = (View) card.getParent();
        StartFlow.tap(card.findViewById(StartFlow.id("icon")));
        Activity stats = flow.next(home);
        StartFlow.waitFor(() -> stats.findViewById(StartFlow.id("category_name")) != null);
        assertEquals("Repair", ((TextView) StartFlow.view(stats, StartFlow.id("category_name"))).getText().toString());
        assertEquals("0", ((TextView) StartFlow.view(stats, StartFlow.id("status_count"))).getText().toString());
    }

    /**
     * In March the job stats card's Repair "Completed" (no job) opens its page; with the server down it says what went
     * wrong, and its Retry, once the server is back, says the page has nothing to show.
     */
    @Test
    public void categoryStatusWithNoJobsSaysSo() throws Exception {
        flow.startBackend(seed -> { });
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("history")));
        toMonth(home, "Mar 2026");
        View menu = scrollTo(home, "title_text");
        StartFlow.finger(menu, -1, -1);
        StartFlow.popupRow("Repair");
        View completed = withText(((View) menu.getParent().getParent()).findViewById(StartFlow.id("list")), "Completed");
        while (!completed.isClickable()) completed = (View) completed.getParent();
        flow.serverDown();
        StartFlow.finger(completed, -1, -1);
        Activity jobs = flow.next(home);
        StartFlow.waitFor(() -> StartFlow.shown(jobs, StartFlow.text("states_error_message")));
        flow.serverUp();
        StartFlow.finger(StartFlow.view(jobs, StartFlow.id("secondaryButton")), -1, -1);
        StartFlow.waitFor(() -> StartFlow.shown(jobs, StartFlow.text("states_empty_message")));
    }

    /**
     * The users card's team and location icons open the day's timesheet totals by team and by location;
     * the team lead punched in at the office on his phone, which the server names by its timesheet location.
     */
    @Test
    public void timesheetTotalsByTeamAndLocation() throws Exception {
        flow.startBackend();
        flow.call("api/timesheets", flow.token("lead@demo.example", "lead123"),
                "{\"type_of_check\":\"CHECK_IN\",\"latitude\":53.8009,\"longitude\":-1.5492}");
        Activity home = flow.toHome();
        StartFlow.tap(scrollTo(home, "imageStatus"));
        Activity byTeam = flow.next(home);
        ViewGroup table = StartFlow.view(byTeam, StartFlow.id("table"));
        StartFlow.waitFor(() -> table.getChildCount() > 0);
        assertEquals(2, table.getChildCount());
        assertEquals("North crew", ((TextView) table.getChildAt(1).findViewById(StartFlow.id("team_name_column"))).getText().toString());
        StartFlow.tap(scrollTo(home, "imageBadge"));
        Activity byLocation = flow.next(home);
        assertEquals(StartFlow.text("timesheet_by_location"), ((androidx.appcompat.app.AppCompatActivity) byLocation).getSupportActionBar().getTitle());
        ViewGroup places = StartFlow.view(byLocation, StartFlow.id("table"));
        StartFlow.waitFor(() -> places.getChildCount() == 2);
        assertEquals("Leeds office", ((TextView) places.getChildAt(1).findViewById(StartFlow.id("location_name"))).getText().toString());
        assertEquals("1", ((TextView) places.getChildAt(1).findViewById(StartFlow.id("check_in"))).getText().toString());
    }

    /** The Sales tab's quotes card counts the period's quotes by status; its draft row opens the draft quotes. */
    @Test
    public void salesTabQuotesCard() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("sell")));
        assertEquals("0", ((TextView) scrollTo(home, "value11")).getText().toString());
        assertEquals(StartFlow.text("draft_quotes"), ((TextView) scrollTo(home, "value8")).getText().toString());
        StartFlow.tap(scrollTo(home, "row_five"));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment quotes = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ESTIMATES_FRAGMENT");
        assertEquals(StartFlow.text("draft_quotes"), ((androidx.appcompat.widget.Toolbar) quotes.requireView().findViewById(StartFlow.id("toolbar"))).getTitle().toString());
    }

    /**
     * Each label of the invoice-stats card opens its own status's invoices: Paid on the card lists today's paid invoice,
     * Bad debt in its "View more" sheet today's bad debt.
     */
    @Test
    public void invoiceStatsLabelsOpenTheirStatusesInvoices() throws Exception {
        flow.startBackend();
        String token = flow.token("admin@demo.example", "admin123"), today = java.time.LocalDate.now() + "T10:00:00.000Z";
        for (String status : new String[] {"PAID", "BAD_DEBT"}) {
            flow.call("api/invoice", token, "{\"invoice\":{\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\",\"invoice_status\":\""
                    + status + "\",\"is_paid\":" + status.equals("PAID") + ",\"invoice_date\":\"" + today + "\"}}");
        }
        Activity home = flow.toHome();
        StartFlow.finger(scrollTo(home, "labelSeven"), -1, -1);
        assertEquals("Paid;", invoiceStatuses(home));
        StartFlow.drawer(home, 1);
        View card = scrollTo(home, "labelSeven");
        while (card.findViewById(StartFlow.id("button")) == null) card = (View) card.getParent();
        StartFlow.finger(card.findViewById(StartFlow.id("button")), -1, -1);
        StartFlow.finger(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(StartFlow.id("labelNine")), -1, -1);
        assertEquals("Bad debt;", invoiceStatuses(home));
    }

    /** The invoice-stats card's "View more" sheet is open as the phone turns: the dashboard comes back without it. */
    @Test
    public void invoiceStatsSheetOverARotation() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        View card = scrollTo(home, "labelSeven");
        while (card.findViewById(StartFlow.id("button")) == null) card = (View) card.getParent();
        StartFlow.finger(card.findViewById(StartFlow.id("button")), -1, -1);
        Activity turned = StartFlow.rotate(home);
        scrollTo(turned, "labelSeven");
        androidx.fragment.app.Fragment dashboard = ((androidx.fragment.app.FragmentActivity) turned).getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        assertNull(dashboard.getChildFragmentManager().findFragmentByTag("INVOICES_STATS_DIALOG"));
    }

    /** The statuses of the rows of the invoices list, once loaded, each followed by ';'. */
    private static String invoiceStatuses(Activity home) throws Exception {
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvInvoices"));
        StartFlow.waitFor(() -> rows.getChildCount() > 0 || ((View) StartFlow.view(home, StartFlow.id("layoutEmpty"))).isShown());
        StringBuilder statuses = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            statuses.append(((TextView) rows.getChildAt(i).findViewById(StartFlow.id("subtitleText"))).getText()).append(';');
        }
        return statuses.toString();
    }

    /**
     * In Feb 2026 the Sales tab scrolls through its cards down to the invoices due; its quotes card lists the
     * seed's quote, and a finger on its row opens the quote.
     */
    @Test
    public void salesTabListsThePeriodsQuotes() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("sell")));
        toMonth(home, "Feb 2026");
        scrollTo(home, "item_card");
        TextView row = scrollTo(home, "footer").findViewById(StartFlow.id("title_text"));
        assertEquals("Grace Hopper", row.getText().toString());
        StartFlow.finger(row, -1, -1);
        Activity quote = flow.next(home);
        StartFlow.waitFor(() -> StartFlow.shows(quote, "#Q-1001"));
    }

    /**
     * In Feb 2026 with North crew picked by a finger on its row, the Sales tab's total quotes figure equals the rows it
     * opens, and the quotes card lists the crew's quote (made by its member Alice).
     */
    @Test
    public void salesTabWithATeamListsWhatItCounts() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("sell")));
        toMonth(home, "Feb 2026");
        StartFlow.finger(StartFlow.view(home, StartFlow.id("updateTeam")), -1, -1);
        View[] crew = {null};
        StartFlow.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && (crew[0] = withText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "North crew")) != null);
        StartFlow.finger(crew[0], -1, -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StartFlow.waitFor(((ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1)::isShown);
        assertEquals("Grace Hopper", ((TextView) scrollTo(home, "footer").findViewById(StartFlow.id("title_text"))).getText().toString());
        assertEquals("1", ((TextView) scrollTo(home, "value11")).getText().toString());
        StartFlow.finger(scrollTo(home, "row_seven"), -1, -1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = StartFlow.view(home, StartFlow.id("rvEstimates"));
        StartFlow.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
    }

    /** The Timesheet tab lists today's defaulters, the users without an entry; one opens its employee screen. */
    @Test
    public void timesheetTabListsTodaysDefaulters() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("job_schedule")));
        View row = scrollToText(home, "Fred Fixer");
        while (row.findViewById(StartFlow.id("card")) == null) row = (View) row.getParent();
        StartFlow.tap(row.findViewById(StartFlow.id("card")));
        assertEquals("EmployeeDetailActivity", flow.next(home).getClass().getSimpleName());
    }

    /** The Customers tab shows the customers' feedback on the day's jobs. */
    @Test
    public void customersTabShowsTheFeedbackCard() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("persons")));
        assertEquals("0", ((TextView) scrollTo(home, "genre_text")).getText().toString());
    }

    /**
     * The team filter lists the company's teams and shows the one picked; offline, the list fails with a
     * retry, which loads it once back online.
     */
    @Test
    public void teamFilterRetriesOfflineThenPicksATeam() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        android.net.NetworkInfo online = flow.offline();
        TextView team = StartFlow.view(home, StartFlow.id("updateTeam"));
        StartFlow.tap(team);
        StartFlow.waitFor(() -> StartFlow.text("teams_load_failed").equals(StartFlow.snackbarText(home)));
        flow.online(online);
        StartFlow.tap(home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action));
        StartFlow.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(StartFlow.id("list_view")) != null);
        // All teams, then North crew.
        StartFlow.popupRow("North crew");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("North crew", team.getText().toString());
    }

    /** The quick actions' new quote opens the quote form. */
    @Test
    public void quickActionNewQuote() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.quickAction(home, "id_fab_four");
        assertEquals("zuper.features.estimate.newestimate.NewEstimateActivity", flow.next(home).getClass().getName());
    }

    /** An important broadcast is shown over the dashboard with its author, once. */
    @Test
    public void importantBroadcastIsShownOnce() throws Exception {
        flow.startBackend();
        flow.call("api/broadcast", flow.token("lead@demo.example", "lead123"),
                "{\"broadcast_content\":\"Gas drill at noon.\",\"broadcast_type\":{\"important\":true}}");
        Activity home = flow.toHome();
        String message = "Tom Leader: Gas drill at noon.";
        androidx.appcompat.app.AlertDialog[] alert = {null};
        StartFlow.waitFor(() -> (alert[0] = HomePromptsJobTest.shown(message)) != null);
        StartFlow.tap(alert[0].getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Activity again = StartFlow.start(new android.content.Intent(flow.app, home.getClass()));
        // The second home's broadcasts have loaded once its card lists the new one.
        scrollToText(again, "Gas drill at noon.");
        assertNull(HomePromptsJobTest.shown(message));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the cards until a view with the id shows. */
    static View scrollTo(Activity home, String id) throws Exception {
        RecyclerView cards = (RecyclerView) ((ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1);
        int[] at = {0};
        StartFlow.waitFor(() -> {
            cards.scrollToPosition(at[0]++ % Math.max(1, cards.getAdapter().getItemCount()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cards.findViewById(StartFlow.id(id)) != null;
        });
        return cards.findViewById(StartFlow.id(id));
    }

    /** Scrolls the cards until a text shows; its view. */
    private static View scrollToText(Activity home, String text) throws Exception {
        RecyclerView cards = (RecyclerView) ((ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1);
        int[] at = {0};
        View[] shown = {null};
        StartFlow.waitFor(() -> {
            cards.scrollToPosition(at[0]++ % Math.max(1, cards.getAdapter().getItemCount()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (shown[0] = withText(cards, text)) != null;
        });
        return shown[0];
    }

    /** Scrolls the cards until a chart shows a bar with the label; its figure. */
    static String scrollToBar(Activity home, String label) throws Exception {
        RecyclerView cards = (RecyclerView) ((ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1);
        String[] figure = {null};
        int[] at = {0};
        StartFlow.waitFor(() -> {
            cards.scrollToPosition(at[0]++ % Math.max(1, cards.getAdapter().getItemCount()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            figure[0] = bar(cards, label);
            return figure[0] != null;
        });
        return figure[0];
    }

    private static String bar(View view, String label) {
        if (view.getId() == StartFlow.id("detailSubtitle") && label.equals(((TextView) view).getText().toString())) {
            return ((TextView) ((View) view.getParent()).findViewById(StartFlow.id("detailTitle"))).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String figure = bar(((ViewGroup) view).getChildAt(i), label);
            if (figure != null) return figure;
        }
        return null;
    }

    /** The figure of a row of the users card: its last text. */
    static String figure(Activity home, String row) {
        ViewGroup g = StartFlow.view(home, StartFlow.id(row));
        return ((TextView) g.getChildAt(g.getChildCount() - 1)).getText().toString();
    }
}
