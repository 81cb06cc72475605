package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import com.evernote.android.job.JobManager;
import com.google.firebase.messaging.RemoteMessage;
import com.selronia.android.manager.notification.firebase.FcmService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 122: a push telling the user that his work hours changed schedules the work-hours sync; the job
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
        Bundle data = new Bundle();
        data.putString("google.message_id", "0:1700000000000001%demo");
        data.putString("from", "000000000000");
        data.putString("type", "USER");
        data.putString("uid", "nt000000-0000-4000-8000-000000002102");
        data.putString("meta", "{\"type\":\"UPDATE_WORK_HOUR\"}");
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage(data));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("WORK_HOURS_UPDATE").size());

        flow.runJob("WORK_HOURS_UPDATE");

        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(
                n -> StartFlow.text("update_complete").equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }
}
