package app.data.room;

import io.reactivex.Single;

import app.notification.LocalNotification;

import java.util.List;

/**
 * Methods returning Single deliver their result when subscribed; the others return directly on the
 * calling thread.
 */
public interface LocalNotificationDao {
    void insert(LocalNotification localNotification);

    Single<List<LocalNotification>> findByTypes(List<String> types);

    LocalNotification findByTypesAndData(List<String> types, String data);

    Single<LocalNotification> findByNotificationId(int notificationId);

    Single<List<LocalNotification>> getUnfired();

    void markFired(int notificationId);

    void deleteAll();

    void deleteById(int id);
}
