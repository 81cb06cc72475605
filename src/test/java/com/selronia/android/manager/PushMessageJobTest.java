/*
 * Tests that hand push payloads to the app's push handling and check the resulting notification.
 * Tapping is simulated by starting the notification's saved intent or by reading its target.
 * StartFlow.push takes a type and then alternating keys and values. Tests that need a single
 * notification go through pushed, which cancels all notifications, pushes, and then requires
 * exactly one to be shown. USER pushes instead raise dialogs on home, found through
 * HomePromptsJobTest. Each test starts its own backend and reaches home first, so a session exists
 * for the push to act on.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;
import zuper.features.job_detail.jobdetail.JobDetailsActivity;

/**
 * A push message, handed to the push service as Firebase hands it, shows a notification
 * whose tap opens what it is about: a job assigned to the signed-in user, a broadcast, a to-do, a
 * time-off request, a link, a customer, a job's chat; a user push ends the session of a deactivated user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest {
    /**
     * A fresh StartFlow per test instance; stop() ends it after each test.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void jobAssignedPushOpensTheJob() throws Exception {
        flow.startBackend();
        flow.toHome();
        // The arguments after the type alternate key and value; module_uid names the job the push
        // is about.
        StartFlow.push("JOB", "title", "Job assigned", "message", "#JOB1 Boiler pressure drop",
                "uid", "nt000000-0000-4000-8000-000000002101", "module_uid", "jb000000-0000-4000-8000-000000000001",
                "meta", "{\"type\":\"ASSIGN\"}");

        Notification shown = shown();
        assertEquals("Job assigned", shown.extras.getString(Notification.EXTRA_TITLE));
        // Starting the pending intent's saved intent stands for the user tapping the notification.
        Activity job = StartFlow.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(JobDetailsActivity.class, job.getClass());
        TextView title = StartFlow.view(job, StartFlow.id("textJobTitle"));
        // The expected title lacks the push message's job-number prefix, so the screen's title
        // comes from loading the job, not from the push text.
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
        // The expected text is longer than the push message, which shows the broadcast body is
        // fetched rather than copied from the push.
        StartFlow.waitFor(() -> "Wear the new safety boots on site from Monday.".equals(content.getText().toString()));
    }

    @Test
    public void eachPushTypeShowsItsNotification() throws Exception {
        flow.startBackend();
        flow.toHome();
        // Each pushed call clears earlier notifications first, so the notification checked is
        // always the one this push produced.
        assertEquals(zuper.features.todo.todolisting.TodoActivity.class.getName(), target(pushed("TODO", "title", "New to-do",
                "message", "Order brake pads", "uid", "nt000000-0000-4000-8000-000000005701",
                "module_uid", "td000000-0000-4000-8000-000000001501")).getComponent().getClassName());
        Intent timeoff = target(pushed("TIMEOFF_REQUEST", "title", "Time off requested", "message", "Tom asks for Friday",
                "uid", "nt000000-0000-4000-8000-000000005702", "module_uid", "to000000-0000-4000-8000-000000005703"));
        assertEquals(zuper.features.timesheet.timeoff.TimeoffActivity.class.getName(), timeoff.getComponent().getClassName());
        // The push's module_uid reaches the time-off screen under the timeoff_uid extra.
        assertEquals("to000000-0000-4000-8000-000000005703", timeoff.getStringExtra("timeoff_uid"));
        Intent link = target(pushed("EXTERNAL_LINK", "title", "News", "message", "Read it", "link", "https://example.com/news"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/news", link.getDataString());

        // A broadcast that points at a customer opens the customer.
        Intent customer = target(pushed("BROADCAST", "title", "Customer update", "message", "Grace moved",
                "meta", "{\"action_type\":\"CUSTOMER\",\"redirect_to\":\"cu000000-0000-4000-8000-000000000001\"}"));
        assertEquals(zuper.features.customers.customerdetail.CustomerDetailActivity.class.getName(), customer.getComponent().getClassName());
        assertTrue(customer.getBooleanExtra("STARTED_FROM_NOTIFICATION", false));

        // A chat message on a job opens the job on its chat; an unassigned job shows a notice with no target.
        Notification chat = pushed("JOB", "title", "Tom", "message", "On my way", "uid", "nt000000-0000-4000-8000-000000005704",
                "module_uid", "jb000000-0000-4000-8000-000000000001", "meta", "{\"action_type\":\"CHAT\"}");
        assertEquals("com.selronia.android.manager.MESSAGES_CHANNEL", chat.getChannelId());
        assertEquals(JobDetailsActivity.class.getName(), target(chat).getComponent().getClassName());
        // The extra is read as Serializable and compared by its string form.
        assertEquals("REDIRECT_TO_CHAT", String.valueOf(target(chat).getSerializableExtra("ACTION_TO_PERFORM")));
        // An UNASSIGN job push still posts a notification, but one with no content intent, so
        // tapping it opens nothing.
        assertNull(pushed("JOB", "title", "Job unassigned", "message", "#JOB1 Boiler pressure drop",
                "uid", "nt000000-0000-4000-8000-000000005705", "module_uid", "jb000000-0000-4000-8000-000000000001",
                "meta", "{\"type\":\"UNASSIGN\"}").contentIntent);

        // A remote-config push only marks the configuration stale.
        manager().cancelAll();
        // An empty type with REMOTE_CONFIG_STATE set to STALE; having cancelled all notifications
        // just before, a count of zero proves this push posts none.
        StartFlow.push("", "REMOTE_CONFIG_STATE", "STALE");
        assertEquals(0, shadowOf(manager()).getAllNotifications().size());
        assertTrue(new app.prefs.AppPreferences(flow.app).isRemoteConfigStale());
    }

    @Test
    public void deactivatedUserIsSignedOut() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.push("USER", "uid", "nt000000-0000-4000-8000-000000005706", "meta", "{\"type\":\"DEACTIVATE\"}");

        String message = StartFlow.text("base_account_deactivated_message");
        StartFlow.waitFor(() -> HomePromptsJobTest.shown(message) != null);
        androidx.appcompat.app.AlertDialog dialog = HomePromptsJobTest.shown(message);
        // Drains everything home started earlier, so the peek after the tap sees only what the
        // dialog's button starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // passes over what home started before (permission requests)
        }
        StartFlow.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity start = flow.next(home);
        // The stored auth token is already gone once the first screen after the dialog has
        // started.
        assertNull(new app.prefs.AppPreferences(flow.app).getAuthToken());
        // Follows each started activity in turn until the login screen is reached, waiting for
        // every hop to start its successor.
        while (!start.getClass().getSimpleName().equals("LoginActivity")) {
            Activity from = start;
            StartFlow.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            start = flow.next(from);
        }
    }

    /** A push that names no type still shows its notice, which opens home. */
    @Test
    public void pushWithoutTypeShowsItsNotice() throws Exception {
        flow.startBackend();
        flow.toHome();
        // A null type still yields a notification, whose target is home.
        Notification notice = pushed(null, "title", "Office notice", "message", "The office closes at noon today");
        assertEquals("Office notice", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(com.selronia.android.manager.ui.home.HomeActivity.class.getName(), target(notice).getComponent().getClassName());
    }

    /** A USER push for a deleted account tells the user so. */
    @Test
    public void deletedUserIsTold() throws Exception {
        flow.startBackend();
        flow.toHome();
        StartFlow.push("USER", "uid", "nt000000-0000-4000-8000-000000005901", "meta", "{\"type\":\"DELETE\"}");
        StartFlow.waitFor(() -> HomePromptsJobTest.shown(StartFlow.text("base_account_deleted_message")) != null);
    }

    /** The notification that a push of this type shows, the only one. */
    private Notification pushed(String type, String... keysAndValues) {
        // Cancelling first makes shown's exactly-one check refer to this push alone.
        manager().cancelAll();
        StartFlow.push(type, keysAndValues);
        return shown();
    }

    private static Intent target(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private NotificationManager manager() {
        return (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The one notification shown. */
    private Notification shown() {
        // Fails unless exactly one notification is posted, so an extra or missing notification is
        // caught here.
        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        return shadowOf(manager()).getAllNotifications().get(0);
    }
}
