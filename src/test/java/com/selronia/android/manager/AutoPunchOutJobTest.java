package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.UUID;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The company punches its users out at 11:59 PM (seed). Once the admin has punched in, the
 * dashboard queues the punch-out for that time when it reads the punch records; when it is due and the
 * app is not in front, the work sends the automatic punch-out and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPunchOutJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void duePunchOutIsSent() throws Exception {
        // WorkManager whose delays and constraints the test meets, with the app's worker factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(flow.app, new Configuration.Builder()
                .setWorkerFactory(((Configuration.Provider) flow.app).getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());
        flow.startBackend();
        shadowOf(flow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) flow.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Activity home = flow.toHome();
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("fourth_button")) != null);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fourth_button")));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = PunchJobTest.punchDialog();
        ((location.LocationListener) dialog).onLocationReceived(fix);
        StartFlow.tap(dialog.findViewById(StartFlow.id("btn_punch_in")));
        StartFlow.waitFor(() -> entries().size() == 1);
        // The dashboard reads the punch records when it shows again (here: the app opened again).
        flow.next(flow.launch());
        WorkManager work = WorkManager.getInstance(flow.app);
        StartFlow.waitFor(() -> !workInfos(work).isEmpty());
        UUID id = workInfos(work).get(0).getId();
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(id).get().getState());

        WorkManagerTestInitHelper.getTestDriver(flow.app).setAllConstraintsMet(id);
        WorkManagerTestInitHelper.getTestDriver(flow.app).setInitialDelayMet(id);
        StartFlow.waitFor(() -> entries().size() == 2);
        JsonObject out = entries().get(1).getAsJsonObject();
        assertEquals("CHECK_OUT", out.get("type_of_check").getAsString());
        assertTrue(out.get("is_auto_check_out").getAsBoolean());
        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(StartFlow.text("auto_punch_out_title"), shown.extras.getString(Notification.EXTRA_TITLE));
    }

    private static java.util.List<WorkInfo> workInfos(WorkManager work) {
        try {
            return work.getWorkInfosByTag("AUTO_PUNCH_OUT").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The admin's timesheet entries as the server keeps them, oldest first. */
    private JsonArray entries() {
        try {
            String token = flow.token("admin@demo.example", "admin123");
            return JsonParser.parseString(flow.call("api/timesheets?sort=ASC", token, null)).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
