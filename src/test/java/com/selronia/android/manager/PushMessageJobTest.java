package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import com.selronia.android.manager.notification.firebase.FcmService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zuper.features.job_detail.jobdetail.JobDetailsActivity;

/**
 * Job 117: a push message about a job assigned to the signed-in user, handed to the push service as
 * Firebase hands it, shows a notification whose tap opens that job.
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
        Bundle data = new Bundle();
        data.putString("google.message_id", "0:1700000000000000%demo");
        data.putString("from", "000000000000");
        data.putString("type", "JOB");
        data.putString("title", "Job assigned");
        data.putString("message", "#JOB1 Boiler pressure drop");
        data.putString("uid", "nt000000-0000-4000-8000-000000002101");
        data.putString("module_uid", "jb000000-0000-4000-8000-000000000001");
        data.putString("meta", "{\"type\":\"ASSIGN\"}");
        FcmService service = Robolectric.buildService(FcmService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Job assigned", shown.extras.getString(Notification.EXTRA_TITLE));
        Activity job = StartFlow.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(JobDetailsActivity.class, job.getClass());
        TextView title = StartFlow.view(job, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(title.getText().toString()));
    }
}
