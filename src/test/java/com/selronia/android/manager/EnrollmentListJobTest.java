package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.timesheet.model.UserEnrollment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Face enrollments from the timesheets screen's menu: the users and their enrollments; one user's detail. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentListJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void usersAndAUsersEnrollments() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        shadowOf(home).clickMenuItem(StartFlow.id("action_enrollment_list"));
        Activity list = flow.next(home);
        RecyclerView rows = StartFlow.view(list, StartFlow.id("recyclerEnrollments"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        listadapter.EnrollmentPagedAdapter adapter = (listadapter.EnrollmentPagedAdapter) rows.getAdapter();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < 3; i++) {
            if ("Fred Fixer".equals(((UserEnrollment) adapter.getItems().get(i)).getFullName())) {
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Activity detail = flow.next(list);
        // Fred has no enrollment yet: the empty text shows instead of the pictures.
        StartFlow.waitFor(() -> detail.findViewById(StartFlow.id("subtitleView")).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(StartFlow.id("grid_view")).getVisibility());
    }
}
