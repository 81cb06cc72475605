package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.evernote.android.job.JobManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push telling the user that his work hours changed schedules the work-hours sync; the job
 * reads the user's work hours from the server, stores them, sets their reminders and says it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkHoursSyncJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void workHourPushSyncsTheWorkHours() throws Exception {
        flow.startBackend();
        flow.toHome();
        StartFlow.push("USER", "uid", "nt000000-0000-4000-8000-000000002102", "meta", "{\"type\":\"UPDATE_WORK_HOUR\"}");
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("WORK_HOURS_UPDATE").size());

        flow.runJob("WORK_HOURS_UPDATE");

        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(
                n -> StartFlow.text("update_complete").equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }

    /** With the server gone, the sync fails and tells that it will retry. */
    @Test
    public void failedSyncIsRetried() throws Exception {
        flow.startBackend();
        flow.toHome();
        StartFlow.push("USER", "uid", "nt000000-0000-4000-8000-000000005707", "meta", "{\"type\":\"UPDATE_WORK_HOUR\"}");
        flow.backend.stop();
        flow.backend = null;

        flow.runJob("WORK_HOURS_UPDATE");

        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(
                n -> "Update failed the app will retry".equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }
}
