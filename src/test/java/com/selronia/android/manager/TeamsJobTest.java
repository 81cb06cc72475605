package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;

/** Teams: the drawer's teams list shows the company's team; its card opens the team with its members. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void teamAndItsMembers() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // "Teams and employees" opens its group; "Teams" is one of its two items.
        MaterialDrawerSliderView drawer = StartFlow.view(home, StartFlow.id("navigationDrawer"));
        drawer.getExpandableExtension().expand(drawer.getAdapter().getPosition(9L));
        StartFlow.drawer(home, 8);
        RecyclerView teams = StartFlow.view(home, StartFlow.id("list"));
        StartFlow.waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() > 0);
        assertEquals(1, teams.getAdapter().getItemCount());
        teams.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity team = flow.next(home);
        RecyclerView members = StartFlow.list(team.getWindow().getDecorView());
        StartFlow.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        StartFlow.waitFor(() -> members.findViewHolderForAdapterPosition(2) != null);
        members.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(EmployeeDetailActivity.class.getName(),
                shadowOf(team).getNextStartedActivity().getComponent().getClassName());
    }
}
