package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import io.reactivex.plugins.RxJavaPlugins;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * After sign-in the dashboard loads the user's profile, stores his work hours (the seed's
 * admin works Mondays 08:00 to 17:00) and sets the weekly check-in alarm five minutes before the
 * start and the check-out alarm at the end; his Saturday, a day off, has none.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkHourRemindersJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void signInSetsTheWorkHourReminders() throws Exception {
        // The reschedule subscribes with no error handler: its errors come here.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(e -> {
            if (Arrays.toString((e.getCause() == null ? e : e.getCause()).getStackTrace()).contains("rescheduleReminders")) {
                errors.add(e);
            }
        });
        flow.startBackend();
        flow.toHome();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) flow.app.getSystemService(Context.ALARM_SERVICE));
        StartFlow.waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.triggerAtTime);
            assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
            times.add((long) (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)));
        }
        Collections.sort(times);
        assertEquals(List.of(7L * 60 + 55, 17L * 60), times);
        // The seed's Saturday, a day off, comes without times: it sets no alarm and stops nothing.
        Thread.sleep(300);
        assertEquals(List.of(), errors);
    }

    @Test
    public void theCheckInReminderShowsWhenItFires() throws Exception {
        // The admin works today (the seed's Monday hours moved to today), so the reminder that fires today shows.
        String today = java.time.LocalDate.now().getDayOfWeek().name();
        flow.startBackend(seed -> seed.getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("_work_hours").get(0).getAsJsonObject().addProperty("day", today));
        flow.toHome();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) flow.app.getSystemService(Context.ALARM_SERVICE));
        StartFlow.waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        // Its alarm goes off (the admin, not punched in, is reminded to punch in), while background work runs one task at a
        // time, in the order it is asked for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.single());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.triggerAtTime);
            if (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) == 7 * 60 + 55) {
                a.operation.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(
                n -> StartFlow.text("check_in_reminder_message").equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }
}
