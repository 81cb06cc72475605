package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** Job: a status of the jobs by category and status opens that status's jobs of the day; today's new Repair job is listed. */
    @Test
    public void statusOpensItsJobs() throws Exception {
        flow.startBackend();
        String token = flow.token("admin@demo.example", "admin123");
        flow.call("api/jobs", token, "{\"job\":{\"job_title\":\"Leaking valve\",\"job_category\":\"jc000000-0000-4000-8000-000000000001\","
                + "\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\",\"scheduled_start_time\":\"" + java.time.LocalDate.now() + "T12:00:00.000Z\"}}");
        Activity home = flow.toHome();
        View card = DashboardJobTest.scrollTo(home, "list");
        while (card.findViewById(StartFlow.id("icon")) == null) card = (View) card.getParent();
        card.findViewById(StartFlow.id("icon")).performClick();
        Activity stats = flow.next(home);
        StartFlow.waitFor(() -> stats.findViewById(StartFlow.id("status_count")) != null);
        View status = counted(stats.getWindow().getDecorView());
        status.performClick();
        Activity jobs = flow.next(stats);
        assertEquals(JobsActivity.class, jobs.getClass());
        RecyclerView rows = StartFlow.view(jobs, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("#4 Leaking valve", ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("textTitle"))).getText().toString());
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
