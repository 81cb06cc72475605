package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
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

    /** Job: the overview shows the company's three users, none checked in yet. */
    @Test
    public void overviewShowsTheCompanysFigures() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("layoutRow4")) != null);
        assertEquals("3", figure(home, "layoutRow4"));
        assertEquals("0", figure(home, "layoutRow1"));
    }

    /** The figure of a row of the users card: its last text. */
    static String figure(Activity home, String row) {
        ViewGroup g = StartFlow.view(home, StartFlow.id(row));
        return ((TextView) g.getChildAt(g.getChildCount() - 1)).getText().toString();
    }
}
