package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Work-hour reminders at boot: with an admin signed in (his work hours, Monday 08:00 to 17:00, stored
 * at sign-in), the boot broadcast makes the boot receiver set the check-in alarm five minutes before
 * 08:00 and the check-out alarm at 17:00, both on Monday.
 */
@RunWith(RobolectricTestRunner.class)
public class BootRemindersJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void bootReschedulesWorkHourReminders() throws Exception {
        flow.startBackend();
        flow.toHome();
        // Sign-in stores the seed's work hours and sets their alarms; a restart of the device clears alarms.
        AlarmManager manager = (AlarmManager) flow.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(manager);
        StartFlow.waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms())) {
            manager.cancel(a.operation);
        }
        assertEquals(0, alarms.getScheduledAlarms().size());

        flow.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.waitFor(() -> alarms.getScheduledAlarms().size() == 2);

        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.triggerAtTime);
            assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
            times.add((long) (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)));
        }
        java.util.Collections.sort(times);
        assertEquals(List.of(7L * 60 + 55, 17L * 60), times);
    }
}
