package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.jobs.jobs.JobsActivity;

/** The jobs of one filter (JobsActivity), opened from the dashboard's jobs by category and status. */
@RunWith(RobolectricTestRunner.class)
public class FilteredJobsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** A status of the jobs by category and status opens that status's jobs of the day; today's new Repair job is listed. */
    @Test
    public void statusOpensItsJobs() throws Exception {
        Activity home = homeWithJobToday();
        View card = jobsCard(home);
        StartFlow.tap(card.findViewById(StartFlow.id("icon")));
        Activity stats = flow.next(home);
        StartFlow.waitFor(() -> stats.findViewById(StartFlow.id("status_count")) != null);
        View status = counted(stats.getWindow().getDecorView());
        StartFlow.tap(status);
        listsTheJob(flow.next(stats));
    }

    /** The dashboard's jobs card, switched to a category, shows its statuses; a status's tile opens its jobs. */
    @Test
    public void dashboardStatusTileOpensItsJobs() throws Exception {
        Activity home = homeWithJobToday();
        View card = jobsCard(home);
        // The card's own title (beside its icon, not the tiles' titles) opens the category menu.
        ViewGroup row = (ViewGroup) card.findViewById(StartFlow.id("icon")).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getId() == StartFlow.id("title_text")) StartFlow.tap(row.getChildAt(i));
        }
        StartFlow.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.ListView categories = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        assertEquals("Repair", categories.getAdapter().getItem(1).toString());
        StartFlow.popupRow("Repair");
        RecyclerView tiles = card.findViewById(StartFlow.id("list"));
        // The category's statuses as tiles: the one with today's job counts 1.
        // Tapped once the user sees it (the card's list may be bound again as the dashboard loads).
        StartFlow.waitFor(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if ("1".equals(((TextView) tiles.getChildAt(i).findViewById(StartFlow.id("card_title"))).getText().toString())) {
                    View tile = tiles.getChildAt(i);
                    while (!tile.hasOnClickListeners()) tile = ((ViewGroup) tile).getChildAt(0);
                    if (StartFlow.onScreen(tile)) {
                        return tile.performClick();
                    }
                }
            }
            return false;
        });
        listsTheJob(flow.next(home));
    }

    /** Signs in after a Repair job for today was made by another client. */
    private Activity homeWithJobToday() throws Exception {
        flow.startBackend();
        String token = flow.token("admin@demo.example", "admin123");
        flow.call("api/jobs", token, "{\"job\":{\"job_title\":\"Leaking valve\",\"job_category\":\"jc000000-0000-4000-8000-000000000001\","
                + "\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\",\"scheduled_start_time\":\"" + java.time.LocalDate.now() + "T12:00:00.000Z\"}}");
        return flow.toHome();
    }

    /** The dashboard's jobs card (the one with a list and an icon). */
    private static View jobsCard(Activity home) throws Exception {
        View card = DashboardJobTest.scrollTo(home, "list");
        while (card.findViewById(StartFlow.id("icon")) == null) card = (View) card.getParent();
        return card;
    }

    /** JobsActivity lists the one job of the filter, its total in the title. */
    private static void listsTheJob(Activity jobs) throws Exception {
        assertEquals(JobsActivity.class, jobs.getClass());
        RecyclerView rows = StartFlow.view(jobs, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("#4 Leaking valve", ((TextView) StartFlow.row(rows, 0).findViewById(StartFlow.id("textTitle"))).getText().toString());
        // The title: the status's jobs with their total.
        String title = String.valueOf(((AppCompatActivity) jobs).getSupportActionBar().getTitle());
        assertTrue(title, title.endsWith("(1)"));
    }

    /** The status cell whose count is 1. */
    private static View counted(View view) {
        if (view.getId() == StartFlow.id("status_layout")
                && "1".equals(((TextView) view.findViewById(StartFlow.id("status_count"))).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = counted(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
