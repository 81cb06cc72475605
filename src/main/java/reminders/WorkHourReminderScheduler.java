/*
 * Schedules weekly work-hour check-in and check-out alarms from work-hour summaries stored in
 * preferences, keeps one database row per armed alarm, and posts the app's notifications.
 * scheduleWorkHourReminders loads the stored reminder rows of both types on an RxJava io thread;
 * rescheduleReminders compares them with the summaries, cancels and deletes stale rows, and calls
 * scheduleCheckInReminder or scheduleCheckOutReminder, which compute a trigger time, save a row
 * through insertReminderAsync and arm it with setAlarm. Every alarm is keyed by a notification id
 * used as its PendingIntent request code, so createAlarmIntent, setAlarm and cancelAlarm must
 * build matching intents. Static helpers post alert and message notifications without needing an
 * instance.
 */
package reminders;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.user.SummaryModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;

import app.reminder.ListSeparator;
import app.notification.LocalNotification;
import app.reminder.ReminderType;

import app.prefs.PreferencesHelper;

import app.includes.R;

import app.common.DateUtils2;
import app.config2.ConfigManager;
import app.helpers.FileUtils;

import zuper.libraries.core.backgroundjob.WorkHourReminder;
import zuper.libraries.data.local.db.AppDatabase;

public class WorkHourReminderScheduler {

    private PreferencesHelper preferences;
    private AppUtils stringResolver;
    private Context context;
    private ConfigManager userSession;
    private AppDatabase database;
    private Gson gson;

    /**
     * Looked up once in the constructor and used by the instance notification methods; the static
     * helpers fetch their own from the context they receive.
     */
    private NotificationManager notificationManager;

    public WorkHourReminderScheduler(Context context, PreferencesHelper preferences, AppUtils stringResolver,
                                     AppDatabase database, Gson gson, ConfigManager userSession) {
        this.preferences = preferences;
        this.stringResolver = stringResolver;
        this.context = context;
        this.database = database;
        this.gson = gson;
        this.userSession = userSession;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Re-creating a channel whose id already exists does
        // not reset its importance; only its name and description are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
    }

    public void onEvent(String event) {
    }

    /**
     * Rebuilds a PendingIntent with the same request code and an intent equal in action and
     * component to the one setAlarm used, so AlarmManager matches the armed alarm. Extras play no
     * part in that match, which is why the id must also be the request code. getBroadcast with
     * FLAG_UPDATE_CURRENT creates a PendingIntent when none exists, so the null check mainly
     * guards the AlarmManager lookup.
     */
    public static void cancelAlarm(Context context, Intent intent, int notificationId) {
        timber.log.Timber.d("Cancelling alarm - %s", notificationId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (alarmManager != null && pendingIntent != null) {
            timber.log.Timber.d("Pending intent not null - " + notificationId);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well as the alarm removes it from the system, so a
            // later getBroadcast with this request code builds a new one.
            pendingIntent.cancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        String progressChannel = stringResolver.getLocalizedText(R.string.progress_channel_name);
        String progressChannelDescription = stringResolver.getLocalizedText(R.string.progress_channel_description);

        NotificationChannel progressNotificationChannel = new NotificationChannel("com.selronia.android.manager.PROGRESS_CHANNEL",
                progressChannel, NotificationManager.IMPORTANCE_DEFAULT);
        progressNotificationChannel.setDescription(progressChannelDescription);
        notificationManager.createNotificationChannel(progressNotificationChannel);

        String alertsChannel = stringResolver.getLocalizedText(R.string.alerts_channel_name);
        String alertsChannelDescription = stringResolver.getLocalizedText(R.string.alerts_channel_description);

        NotificationChannel alertsNotificationChannel = new NotificationChannel("com.selronia.android.manager.ALERTS_CHANNEL",
                alertsChannel, NotificationManager.IMPORTANCE_MAX);
        alertsNotificationChannel.setDescription(alertsChannelDescription);
        notificationManager.createNotificationChannel(alertsNotificationChannel);

        String messagesChannelName = stringResolver.getLocalizedString(R.string.messages_channel_name);
        String messagesChannelDescription = stringResolver.getLocalizedString(R.string.messages_channel_description);

        NotificationChannel messagesNotificationChannel = new NotificationChannel("com.selronia.android.manager.MESSAGES_CHANNEL",
                messagesChannelName, NotificationManager.IMPORTANCE_MAX);
        messagesNotificationChannel.setDescription(messagesChannelDescription);
        notificationManager.createNotificationChannel(messagesNotificationChannel);
    }

    /**
     * Static, so it needs no scheduler instance. On O and later it registers the alerts channel
     * itself before posting, but the notification is posted to whichever channelId the caller
     * passes.
     */
    public static void showAlertNotification(Context context, String channelId, int notificationId, String title, String message,
                                             Intent intent) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String alertsChannel = context.getResources().getString(R.string.alerts_channel_name);
            String alertsChannelDescription = context.getResources().getString(R.string.alerts_channel_description);
            NotificationChannel notificationChannel = new NotificationChannel("com.selronia.android.manager.ALERTS_CHANNEL",
                    alertsChannel, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(alertsChannelDescription);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification id doubles as the PendingIntent request code, so each id keeps its own
        // tap intent instead of overwriting another's.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                intent, 0);

        // Posting with an id that is already shown replaces that notification; big text style lets
        // the full message expand beyond one line.
        notificationManager.notify(notificationId, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setColor(Color.WHITE)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_notification_large))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build());
    }

    /**
     * Posts to the messages channel and picks the body by attachment: no attachment shows the
     * message as expandable text, an image is loaded before posting, and other types swap the text
     * for a localized label.
     */
    public static void showMessageNotification(Context context, int notificationId, String title,
                                               String message, String attachment, Intent intent,
                                               LokaliseStringProvider stringProvider) {

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        final PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.selronia.android.manager.MESSAGES_CHANNEL")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setColor(Color.WHITE)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_notification_large))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // TextUtils.isEmpty treats null and the empty string alike, so both mean no attachment.
        if (TextUtils.isEmpty(attachment)) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(message));
            notificationManager.notify(notificationId, builder.build());
        } else {
            String mimeType = FileUtils.getMimeType(attachment);
            // The check uses contains, so any mime type holding "image", such as "image/png",
            // takes the picture path.
            if (mimeType != null && mimeType.contains("image")) {
                final String defaultText = stringProvider.getString(R.string.attachment_image);
                // Glide loads in the background after submit(), so the notification is posted
                // later from a listener callback, after this method has returned; the builder is
                // captured and finished there. The bitmap is bounded to 900 by 300 pixels and
                // center-cropped.
                Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(attachment)
                        .apply(new RequestOptions().override(900, 300))
                        .centerCrop()
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                builder.setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(resource)
                                        .setBigContentTitle(defaultText));
                                builder.setContentText(defaultText);
                                notificationManager.notify(notificationId, builder.build());
                                // Returning false lets Glide continue delivering the result to its
                                // target as usual.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On a failed load the notification still appears, with the image
                                // label as text but no picture.
                                builder.setContentText(defaultText);
                                notificationManager.notify(notificationId, builder.build());
                                return false;
                            }
                        })
                        .submit();
            } else {
                // Video, audio, and application or text types each get a matching label; a known
                // type matching none of these keeps the original message text.
                String alternativeText = null;
                if (mimeType != null) {
                    if (mimeType.contains("video")) {
                        alternativeText = stringProvider.getString(R.string.attachment_video);
                    } else if (mimeType.contains("audio")) {
                        alternativeText = stringProvider.getString(R.string.attachment_audio);
                    } else if (mimeType.contains("application") || mimeType.contains("text")) {
                        alternativeText = stringProvider.getString(R.string.attachment_document);
                    }
                    if (alternativeText != null) {
                        builder.setContentText(alternativeText);
                    }
                } else {
                    // When no mime type is found, the image label is shown.
                    builder.setContentText(stringProvider.getString(R.string.attachment_image));
                }
                notificationManager.notify(notificationId, builder.build());
            }
        }
    }

    /**
     * Arms a wakeup broadcast at alarmTime in wall-clock milliseconds. With the id as request code
     * and FLAG_UPDATE_CURRENT, arming again with the same id and an equal intent replaces the
     * earlier alarm instead of adding a second.
     */
    public void setAlarm(Intent intent, long alarmTime, int notificationId, boolean exactAlarm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {
            // From M, exact alarms use setExactAndAllowWhileIdle so they also fire in Doze; KitKat
            // up to M uses setExact; otherwise set is used, which from KitKat on lets the system
            // defer and batch the alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && exactAlarm) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && exactAlarm) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                }
            }
        }
    }

    /**
     * Returns at once; on an io thread, cancelNotifications cancels every stored alarm and then
     * deletes all rows, so AlarmManager and the table are emptied together.
     */
    public void clearNotifications() {
        database.getCompanyModuleDao().getAllReminders()
                .toObservable()
                .flatMap(this::cancelNotifications)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Declared to throw so it can serve as an RxJava mapper; it returns an empty observable so the
     * chain completes without emitting. Alarms are cancelled before the rows are deleted, while
     * their ids are still at hand.
     */
    private ObservableSource cancelNotifications(List<LocalNotification> reminders) throws Exception {
        timber.log.Timber.d("Clearing notifications");
        for (LocalNotification reminder : reminders) {
            timber.log.Timber.d("Cancelling alarm for - " + reminder.getNotificationId() + reminder.getTriggerAt());
            cancelAlarm(context, createAlarmIntent(reminder.getNotificationId()), reminder.getNotificationId());
        }

        database.getCompanyModuleDao().deleteAllReminders();
        return Observable.empty();
    }


    /**
     * Adds a random offset below 1,000,000 to the current milliseconds and takes the remainder by
     * Integer.MAX_VALUE, giving a non-negative int; a sum of 2,147,483,650, for example, yields 3.
     * Two calls in the same millisecond differ only by the random part.
     */
    public int generateRequestCode() {
        return (int) ((Calendar.getInstance().getTimeInMillis() +
                (int) (Math.random() * 1000000)) % Integer.MAX_VALUE);
    }

    /**
     * Explicit broadcast to WorkHourReminder with a fixed action; the id rides in the
     * NOTIFICATION_ID extra. Since extras do not affect intent matching, all alarm intents are
     * equal and only the request code tells them apart.
     */
    public Intent createAlarmIntent(int notificationId) {
        Intent intent = new Intent("com.selronia.android.manager.ALARM_WORK_HOUR_REMINDER");
        intent.setClass(context, WorkHourReminder.class);
        intent.putExtra("NOTIFICATION_ID", notificationId);
        return intent;
    }

    /**
     * The row is written on an io thread, so it may land after the caller has armed the alarm, and
     * the caller is not told when the write finishes.
     */
    public void insertReminderAsync(String title, String subject, long time, String key, String separator,
                                    int notificationId, String type, boolean isRecurringReminder, long recurringFrequency) {
        io.reactivex.Completable.fromAction(() -> insertReminder(title, subject, time, key, separator,
                notificationId, type, isRecurringReminder, recurringFrequency))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    /**
     * The key is stored as additional data with the separator as its type; this "day,time" key is
     * what rescheduleReminders later looks up through getReminder.
     */
    private void insertReminder(String title, String subject, long time, String key, String separator,
                                int notificationId, String type, boolean isRecurringReminder, long recurringFrequency) throws Exception {
        LocalNotification reminder = new LocalNotification();
        reminder.setTitle(title);
        reminder.setBody(subject);
        reminder.setTriggerAt(time);
        reminder.setAdditionalData(key);
        reminder.setAdditionalDataType(separator);
        reminder.setNotificationId(notificationId);
        reminder.setNotificationType(type);
        reminder.setRepeating(isRecurringReminder);
        reminder.setRepeatInterval(recurringFrequency);
        database.getCompanyModuleDao().insert(reminder);
    }

    /**
     * Passing true replaces every reminder regardless of its trigger time. The same query list of
     * both work-hour types filters the initial load and each getReminder lookup.
     */
    public void scheduleWorkHourReminders(boolean shouldRescheduleNonRepetitiveReminders) {
        timber.log.Timber.d("Scheduling work hour reminder");
        final List<String> queries = new ArrayList<>();
        queries.add(ReminderType.WORK_HOUR_CHECK_IN.toString());
        queries.add(ReminderType.WORK_HOUR_CHECK_OUT.toString());
        database.getCompanyModuleDao().getRemindersByType(queries)
                .toObservable()
                .flatMap(reminders -> rescheduleReminders(queries, shouldRescheduleNonRepetitiveReminders, reminders))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    /**
     * Makes DAO calls synchronously, so it has to run off the main thread, as subscribeOn(io)
     * arranges. For each summary it looks up rows keyed "day,check-in time" and "day,check-out
     * time"; when work hours, attendance and reminders are all enabled in the company config it
     * replaces missing or expired rows, otherwise it cancels and deletes both.
     */
    private ObservableSource rescheduleReminders(List<String> queries, boolean shouldRescheduleNonRepetitiveReminders,
                                  List<LocalNotification> reminders) throws Exception {
        timber.log.Timber.d("Cancelling old notifications");
        // The TypeToken keeps the generic element type, so Gson builds SummaryModel objects rather
        // than maps; a null result, as when nothing is stored, skips the loop.
        Type type = new TypeToken<ArrayList<SummaryModel>>() {
        }.getType();
        List<SummaryModel> workHourSummaryModels =
                gson.fromJson(preferences.getWorkHourSummaries(), type);
        if (workHourSummaryModels != null) {
            for (SummaryModel summary : workHourSummaryModels) {
                // A day off comes without its times: it has no reminders to look up or set.
                if (summary.getCheckInTime() == null || summary.getCheckOutTime() == null) continue;
                LocalNotification checkInReminder = database.getCompanyModuleDao()
                        .getReminder(queries, summary.getDay().concat(",").concat(summary.getCheckInTime()));
                LocalNotification checkOutReminder = database.getCompanyModuleDao()
                        .getReminder(queries, summary.getDay().concat(",").concat(summary.getCheckOutTime()));

                if (userSession.getCompanyConfig() != null && userSession.getCompanyConfig().getWorkHourSettings() != null &&
                        userSession.getCompanyConfig().getWorkHourSettings().isWorkHourEnabled()
                        && userSession.getCompanyConfig().getWorkHourSettings().isAttendanceEnabled()
                        && userSession.getCompanyConfig().getWorkHourSettings().isReminderEnabled()) {
                    // schedule reminder if it is the first time, the reminder time is at least five minutes in the past
                    // or the reminder should be scheduled forcefully
                    if (shouldRescheduleNonRepetitiveReminders || checkInReminder == null ||
                            (checkInReminder.getTriggerAt() < DateUtils2.getNow().getTime() &&
                                    DateUtils2.getNow().getTime() - checkInReminder.getTriggerAt() >= 5 * 60 * 1000)) {
                        timber.log.Timber.d("Scheduling check in reminder for day: " + summary.getDay());
                        // The old alarm is cancelled and its row deleted before scheduling, so
                        // each day keeps one alarm and one row per type; the new row gets a fresh
                        // id. The stored check-in trigger is five minutes before check-in, so a
                        // 09:00 check-in stores 08:55: at 08:58 it is kept, and from 09:00 it is
                        // replaced with the next one.
                        if (checkInReminder != null) {
                            cancelAlarm(context, createAlarmIntent(checkInReminder.getNotificationId()),
                                    checkInReminder.getNotificationId());
                            database.getCompanyModuleDao().deleteReminder(checkInReminder.getId());
                        }
                        scheduleCheckInReminder(summary);
                    }

                    // A check-out reminder is replaced as soon as its trigger has passed, with no
                    // five-minute margin.
                    if (shouldRescheduleNonRepetitiveReminders || checkOutReminder == null
                            || checkOutReminder.getTriggerAt() < DateUtils2.getNow().getTime()) {
                        timber.log.Timber.d("Scheduling check out reminder for day: " + summary.getDay());
                        if (checkOutReminder != null) {
                            cancelAlarm(context, createAlarmIntent(checkOutReminder.getNotificationId()),
                                    checkOutReminder.getNotificationId());
                            database.getCompanyModuleDao().deleteReminder(checkOutReminder.getId());
                        }
                        scheduleCheckOutReminder(summary);
                    }
                }  else {
                    // With reminders disabled, this day's stored alarms are cancelled and their
                    // rows removed; summaries lacking a time were skipped earlier, so their rows
                    // are left alone.
                    if (checkInReminder != null) {
                        cancelAlarm(context, createAlarmIntent(checkInReminder.getNotificationId()), checkInReminder.getNotificationId());
                        database.getCompanyModuleDao().deleteReminder(checkInReminder.getId());
                    }
                    if (checkOutReminder != null) {
                        cancelAlarm(context, createAlarmIntent(checkOutReminder.getNotificationId()), checkOutReminder.getNotificationId());
                        database.getCompanyModuleDao().deleteReminder(checkOutReminder.getId());
                    }
                }
            }
        }

        // A row with no key cannot match any summary, so it is cancelled and deleted on every
        // pass.
        for (LocalNotification reminder : reminders) {
            if (TextUtils.isEmpty(reminder.getAdditionalData())) {
                cancelAlarm(context, createAlarmIntent(reminder.getNotificationId()), reminder.getNotificationId());
                database.getCompanyModuleDao().deleteReminder(reminder.getId());
            }
        }
        return Observable.empty();
    }

    /**
     * Only the hour and minute of the parsed check-in time are kept; the weekday comes from the
     * summary through setDayOfWeek. An unparsable time is logged and nothing is scheduled.
     */
    private void scheduleCheckInReminder(SummaryModel summary) {
        Calendar curCalendar = Calendar.getInstance();
        Calendar checkInCalender = Calendar.getInstance();

        try {
            checkInCalender.setTime(DateUtils2.time24hFormat.parse(summary.getCheckInTime()));
        } catch (ParseException e) {
            timber.log.Timber.e(e);
            return;
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, checkInCalender.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, checkInCalender.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        Date reminderTime = calendar.getTime();

        if (reminderTime != null) {
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            c.setTime(reminderTime);

            Calendar dayOfWeekCalendar = DateUtils2.setDayOfWeek(Calendar.getInstance(), summary.getDay().toLowerCase(Locale.ROOT));
            dayOfWeekCalendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            dayOfWeekCalendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            dayOfWeekCalendar.set(Calendar.SECOND, 0);

            // A moment already past is pushed one week ahead. If it lands at 09:00 one hour ago,
            // the alarm moves to 09:00 seven days later, and the next step makes it 08:55.
            long alarmTime = dayOfWeekCalendar.before(curCalendar) ?
                    dayOfWeekCalendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7 : dayOfWeekCalendar.getTimeInMillis();

            // remind five minutes before the check-in time
            alarmTime = alarmTime - 5 * 60 * 1000;

            String reminderTitle = stringResolver.getLocalizedString(R.string.work_hour_reminder_title);
            String reminderMessage = stringResolver.getLocalizedString(R.string.check_in_reminder_message);
            // A fresh id per scheduling serves as the alarm's request code and as the row's
            // notification id.
            int notificationId = generateRequestCode();

            // The row is marked repeating with a one-week interval, and its trigger is the alarm
            // time that rescheduleReminders later compares against now.
            insertReminderAsync(reminderTitle, reminderMessage, alarmTime, summary.getDay().concat(",").concat(summary.getCheckInTime()),
                    ListSeparator.COMMA_SEPARATED_STRING.toString(), notificationId,
                    ReminderType.WORK_HOUR_CHECK_IN.toString(), true,
                    AlarmManager.INTERVAL_DAY * 7);
            setAlarm(createAlarmIntent(notificationId), alarmTime, notificationId, true);
        }
    }

    /**
     * Same steps as scheduleCheckInReminder with the check-out time and no five-minute shift, so
     * the alarm fires at the check-out time itself.
     */
    private void scheduleCheckOutReminder(SummaryModel summary) {
        Calendar curCalendar = Calendar.getInstance();
        Calendar checkOutCalendar = Calendar.getInstance();

        try {
            checkOutCalendar.setTime(DateUtils2.time24hFormat.parse(summary.getCheckOutTime()));
        } catch (ParseException e) {
            timber.log.Timber.e(e);
            return;
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, checkOutCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, checkOutCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        Date reminderTime = calendar.getTime();

        if (reminderTime != null) {
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            c.setTime(reminderTime);

            Calendar dayOfWeekCalendar = DateUtils2.setDayOfWeek(Calendar.getInstance(), summary.getDay().toLowerCase(Locale.ROOT));
            dayOfWeekCalendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            dayOfWeekCalendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            dayOfWeekCalendar.set(Calendar.SECOND, 0);

            // For example, a check-out at 18:00 that has already passed this week is armed for
            // 18:00 seven days later.
            long alarmTime = dayOfWeekCalendar.before(curCalendar) ?
                    dayOfWeekCalendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7:
                    dayOfWeekCalendar.getTimeInMillis();

            String title = stringResolver.getLocalizedString(R.string.work_hour_reminder_title);
            String messageText = stringResolver.getLocalizedString(R.string.check_out_reminder_message);

            int notificationId = generateRequestCode();
            insertReminderAsync(title, messageText, alarmTime, summary.getDay().concat(",").concat(summary.getCheckOutTime()),
                    ListSeparator.COMMA_SEPARATED_STRING.toString(), notificationId,
                    ReminderType.WORK_HOUR_CHECK_OUT.toString(), true, 7 * AlarmManager.INTERVAL_DAY);
            setAlarm(createAlarmIntent(notificationId), alarmTime, notificationId, true);
        }
    }

    /**
     * A missing bitmap falls back to ic_notification as the large icon.
     */
    public void showNotification(String title, String message, Bitmap bitmap, String channelId) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_notification) : bitmap)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX);

        long timeMilli = new Date().getTime();
        // The id is the current time in seconds modulo Integer.MAX_VALUE, so two calls within the
        // same second share an id and the second replaces the first.
        notificationManager.notify((int) ((timeMilli / 1000L) % Integer.MAX_VALUE),
                mBuilder.build());
    }

    /**
     * The caller-chosen id lets a later call with the same id update this notification in place.
     */
    public void showNotificationWithId(String title, String message, Bitmap bitmap,
                                       String channelId, int notificationId) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_notification_large) : bitmap)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX);

        notificationManager.notify(notificationId, mBuilder.build());
    }

    public void showNotificationWithIntent(String title, String message, Bitmap bitmap,
                                           String channelId, Intent intent) {
        // A freshly generated id serves as both the notification id and the request code of its
        // tap intent, so every call keeps its own intent.
        int notificationId = generateRequestCode();
        final PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                intent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_notification_large) : bitmap)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setPriority(NotificationCompat.PRIORITY_MAX);

        notificationManager.notify(notificationId, mBuilder.build());
    }

    public void showNotificationWithAction(String title, String message, Bitmap bitmap,
                                           String tag, String channelId, int notificationId, String actionTitle,
                                           PendingIntent pendingIntent) {
        // Posted under a tag and id pair, so replacing or cancelling it needs both. The builder
        // has no auto-cancel; the action button fires the given PendingIntent.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_notification_large) : bitmap)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .addAction(R.drawable.ic_notification_action, actionTitle, pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_MAX);

        notificationManager.notify(tag, notificationId, mBuilder.build());
    }
}
