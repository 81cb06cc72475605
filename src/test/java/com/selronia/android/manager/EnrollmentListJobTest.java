package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.timesheet.model.UserEnrollment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Face enrollments from the timesheets screen's menu: the users and their enrollments; one user's detail; enrolling him. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentListJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void usersAndAUsersEnrollments() throws Exception {
        Activity detail = fredsDetail();
        // Fred has no enrollment yet: the empty text shows instead of the pictures.
        StartFlow.waitFor(() -> detail.findViewById(StartFlow.id("subtitleView")).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(StartFlow.id("grid_view")).getVisibility());
        assertEquals("Enrollment", String.valueOf(((androidx.appcompat.app.AppCompatActivity) detail).getSupportActionBar().getTitle()));
        assertTrue(StartFlow.shown(detail, StartFlow.text("enrollment_none")));
        android.widget.TextView employee = StartFlow.view(detail, StartFlow.id("title_view"));
        assertEquals(StartFlow.text("enrollment_view_employee"), StartFlow.seen(employee).getText().toString());
        StartFlow.tap(employee);
        org.junit.Assert.assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Enroll from Fred's detail: the camera's picture, confirmed in the preview, enrolls him on the server. */
    @Test
    public void enrollsAUser() throws Exception {
        Activity detail = fredsDetail();
        StartFlow.menuItem(detail, "action_enroll");
        Activity enroll = StartFlow.start(shadowOf(detail).getNextStartedActivityForResult().intent);
        // The capture button shows its icon, the preview's buttons their words.
        org.junit.Assert.assertNotNull(((android.widget.ImageView) StartFlow.view(enroll, StartFlow.id("fab"))).getDrawable());
        StartFlow.tap(StartFlow.view(enroll, StartFlow.id("fab")));
        StartFlow.takePicture(enroll.findViewById(StartFlow.id("camera")));
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(StartFlow.id("confirm_button")) != null
                && ShadowDialog.getLatestDialog().isShowing());
        org.junit.Assert.assertEquals("Retake", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(StartFlow.id("retake_button"))).getText().toString());
        StartFlow.tap(ShadowDialog.getLatestDialog().findViewById(StartFlow.id("confirm_button")));
        StartFlow.waitFor(() -> StartFlow.text("enrollment_success").equals(StartFlow.snackbarText(enroll)));
        String enrolled = flow.call("api/timesheets/enrollment/users", flow.token("admin@demo.example", "admin123"), "{\"success\":true}");
        assertTrue(enrolled.contains("Fred"));
    }

    /** Timesheets' menu "New enrollment": the row reads "Select employee"; a finger on it opens the picker, and Fred picked takes the words' place. */
    @Test
    public void newEnrollmentPicksTheEmployee() throws Exception {
        flow.startBackend();
        shadowOf(flow.app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        StartFlow.menuItem(home, "action_new_enrollment");
        Activity enroll = flow.next(home);
        android.widget.TextView words = StartFlow.view(enroll, StartFlow.id("subtitleView"));
        assertEquals("Select employee", StartFlow.seen(words).getText().toString());
        StartFlow.finger(words, -1, -1);
        android.widget.ListView rows = ShadowDialog.getLatestDialog().findViewById(StartFlow.id("list_view"));
        StartFlow.waitFor(() -> rows.getCount() == 3);
        StartFlow.fingerRow(rows, "Fred Fixer");
        assertEquals(View.GONE, words.getVisibility());
        assertEquals("#E003 Fred Fixer", ((android.widget.TextView) StartFlow.seen(StartFlow.view(enroll, StartFlow.id("titleView")))).getText().toString());
    }

    /** The list's search view narrows the users to those matching the typed name. */
    @Test
    public void searchFindsAUser() throws Exception {
        RecyclerView rows = enrollments();
        StartFlow.search(list, "action_search", "Fred");
        listadapter.EnrollmentPagedAdapter adapter = (listadapter.EnrollmentPagedAdapter) rows.getAdapter();
        StartFlow.waitFor(() -> adapter.getItems().size() == 1);
        assertEquals("Fred Fixer", ((UserEnrollment) adapter.getItems().get(0)).getFullName());
    }

    private Activity list;

    /** The timesheets screen's menu opens the enrollments of the three users. */
    private RecyclerView enrollments() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        StartFlow.menuItem(home, "action_enrollment_list");
        list = flow.next(home);
        RecyclerView rows = StartFlow.view(list, StartFlow.id("recyclerEnrollments"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        return rows;
    }

    /** Fred's row of the enrollments opens his detail. */
    private Activity fredsDetail() throws Exception {
        RecyclerView rows = enrollments();
        listadapter.EnrollmentPagedAdapter adapter = (listadapter.EnrollmentPagedAdapter) rows.getAdapter();
        for (int i = 0; i < 3; i++) {
            if ("Fred Fixer".equals(((UserEnrollment) adapter.getItems().get(i)).getFullName())) {
                StartFlow.tap(rows.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        return flow.next(list);
    }
}
