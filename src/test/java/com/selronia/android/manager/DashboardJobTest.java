package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

    /** Job: the overview shows the company's three users, none checked in yet, then its jobs and customers cards. */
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

    /** The figure of a row of the users card: its last text. */
    static String figure(Activity home, String row) {
        ViewGroup g = StartFlow.view(home, StartFlow.id(row));
        return ((TextView) g.getChildAt(g.getChildCount() - 1)).getText().toString();
    }
}
