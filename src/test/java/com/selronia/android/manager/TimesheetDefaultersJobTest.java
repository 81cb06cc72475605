/*
 * A single Robolectric test. The lead checks in through the API, then the admin opens the
 * defaulters list from the timesheets screen's menu and expects two users with no entry today.
 * Opening one row by its title must lead to a screen titled with that user's name.
 */
package com.selronia.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Defaulters from the timesheets screen's menu: today's users without an entry; one opens its employee screen. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetDefaultersJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void usersWithoutAnEntryToday() throws Exception {
        flow.startBackend();
        String tom = flow.token("lead@demo.example", "lead123");
        // This check-in gives the lead an entry today, so the lead should not be among the
        // defaulters.
        flow.call("api/timesheets", tom, "{\"type_of_check\":\"CHECK_IN\"}");

        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        StartFlow.menuItem(home, "action_defaulters");
        Activity defaulters = flow.next(home);
        RecyclerView rows = StartFlow.view(defaulters, StartFlow.id("recyclerView"));
        // Exactly two rows must be listed, which counts the users who have no entry today.
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        Activity employee = flow.openRow(defaulters, rows, "title", "Fred Fixer");
        // The employee screen sets its title from loaded data, so the title is polled rather than
        // read once.
        StartFlow.waitFor(() -> "Fred Fixer".equals(String.valueOf(employee.getTitle())));
    }
}
