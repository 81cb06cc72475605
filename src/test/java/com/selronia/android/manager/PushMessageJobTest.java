package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;
import zuper.features.job_detail.jobdetail.JobDetailsActivity;

/**
 * Job 117: a push message, handed to the push service as Firebase hands it, shows a notification
 * whose tap opens what it is about: a job assigned to the signed-in user, a broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void jobAssignedPushOpensTheJob() throws Exception {
        flow.startBackend();
        flow.toHome();
        StartFlow.push("JOB", "title", "Job assigned", "message", "#JOB1 Boiler pressure drop",
                "uid", "nt000000-0000-4000-8000-000000002101", "module_uid", "jb000000-0000-4000-8000-000000000001",
                "meta", "{\"type\":\"ASSIGN\"}");

        Notification shown = shown();
        assertEquals("Job assigned", shown.extras.getString(Notification.EXTRA_TITLE));
        Activity job = StartFlow.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(JobDetailsActivity.class, job.getClass());
        TextView title = StartFlow.view(job, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(title.getText().toString()));
    }

    @Test
    public void broadcastPushOpensTheBroadcast() throws Exception {
        flow.startBackend();
        flow.toHome();
        StartFlow.push("BROADCAST", "title", "New broadcast", "message", "Wear the new safety boots",
                "uid", "bc000000-0000-4000-8000-000000001503");

        Activity broadcast = StartFlow.start(shadowOf(shown().contentIntent).getSavedIntent());
        assertEquals(BroadcastDetailActivity.class, broadcast.getClass());
        TextView content = StartFlow.view(broadcast, StartFlow.id("contentText"));
        StartFlow.waitFor(() -> "Wear the new safety boots on site from Monday.".equals(content.getText().toString()));
    }

    /** The one notification shown. */
    private Notification shown() {
        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
