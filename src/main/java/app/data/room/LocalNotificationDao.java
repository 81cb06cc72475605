/*
 * Declares the calls for storing, reading, flagging and deleting LocalNotification records; some
 * reads come back as RxJava Single values and the rest as plain results.
 */
package app.data.room;

import io.reactivex.Single;

import app.notification.LocalNotification;

import java.util.List;

public interface LocalNotificationDao {
    void insert(LocalNotification localNotification);

    Single<List<LocalNotification>> getRemindersByType(List<String> types);

    LocalNotification getReminder(List<String> types, String data);

    Single<LocalNotification> findById(int notificationId);

    Single<List<LocalNotification>> getAllReminders();

    void markFired(int notificationId);

    void deleteAllReminders();

    void deleteReminder(int id);

    void deleteById(int notificationId);
}
