/*
 * Persists LocalNotification records in the local_notifications table. Writes use one insertion
 * adapter and four shared statements, each run at once inside its own transaction. Reads map every
 * column of a row onto a LocalNotification and turn the 0/1 columns into booleans. getReminder
 * runs on the calling thread, while the reads that return Single bind their query when called but
 * run it only when subscribed. Two key columns are in use: deleteReminder matches id, while
 * findById, markFired and deleteById match notification_id.
 */
package app.data.room;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import app.notification.LocalNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalNotificationDaoImpl implements LocalNotificationDao {
    private final RoomDatabase database;
    /**
     * Writes a LocalNotification as an INSERT OR REPLACE; bind below shows how an id of 0 and the
     * booleans are stored.
     */
    private final EntityInsertionAdapter<LocalNotification> insertionAdapter;
    /**
     * These four statements are each compiled once and reused; every method that uses one acquires
     * it, binds it, runs it and releases it within the same call.
     */
    private final SharedSQLiteStatement updateFiredStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteByNotificationIdStatement;

    public LocalNotificationDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<LocalNotification>(__db) {
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so 0 stands for a row without an id yet. A
                // non-zero id is written as given, and any unique-key clash replaces the older
                // row.
                return "INSERT OR REPLACE INTO `local_notifications` (`id`,`title`,`body`,`additional_data`,`additional_data_type`,`notification_id`,`notification_type`,`is_repeating`,`repeat_interval`,`is_fired`,`trigger_at`,`queued_at`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, LocalNotification value) {
                statement.bindLong(1, (long) value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBody());
                }
                if (value.getAdditionalData() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAdditionalData());
                }
                if (value.getAdditionalDataType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAdditionalDataType());
                }
                statement.bindLong(6, (long) value.getNotificationId());
                if (value.getNotificationType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getNotificationType());
                }
                // Booleans are stored as 1 or 0; the readers below treat any non-zero value as
                // true.
                statement.bindLong(8, (long) (value.isRepeating() ? 1 : 0));
                statement.bindLong(9, value.getRepeatInterval());
                statement.bindLong(10, (long) (value.isFired() ? 1 : 0));
                statement.bindLong(11, value.getTriggerAt());
                statement.bindLong(12, value.getQueuedAt());
                statement.bindLong(13, value.getCreatedAt());
            }
        };
        this.updateFiredStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE local_notifications SET is_fired=1 where notification_id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE from local_notifications";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE from local_notifications where id=?";
            }
        };
        this.deleteByNotificationIdStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE from local_notifications where notification_id=?";
            }
        };
    }

    public void insert(LocalNotification localNotification) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The insert runs in its own transaction; an exception skips setTransactionSuccessful,
            // so endTransaction rolls it back.
            this.insertionAdapter.insert(localNotification);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public Single<List<LocalNotification>> getRemindersByType(List<String> types) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" from local_notifications where notification_type IN (");
        // types must not be null, because its size is read first. Each type gets one placeholder.
        // Example: three types give "IN (?,?,?)" with three arguments bound from index 1.
        int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (String _item : types) {
            // A null type binds NULL, which never equals anything in SQL, so it matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The query is bound now but runs only when the Single is subscribed, and each
        // subscription runs the same bound query again.
        return RxRoom.createSingle(new Callable<List<LocalNotification>>() {
            public List<LocalNotification> call() throws Exception {
                Cursor _cursor = DBUtil.query(LocalNotificationDaoImpl.this.database, _statement, false, null);
                try {
                    List<LocalNotification> _result;
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data");
                    int _cursorIndexOfAdditionalDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data_type");
                    int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
                    int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
                    int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeating");
                    int _cursorIndexOfRepeatInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval");
                    int _cursorIndexOfIsFired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fired");
                    int _cursorIndexOfTriggerAt = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_at");
                    int _cursorIndexOfQueuedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "queued_at");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    // The list is sized to the row count and is empty, not null, when nothing
                    // matches.
                    _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        LocalNotification localNotification = new LocalNotification();
                        localNotification.setId(_cursor.getInt(_cursorIndexOfId));
                        localNotification.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        localNotification.setBody(_cursor.getString(_cursorIndexOfBody));
                        localNotification.setAdditionalData(_cursor.getString(_cursorIndexOfAdditionalData));
                        localNotification.setAdditionalDataType(_cursor.getString(_cursorIndexOfAdditionalDataType));
                        localNotification.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                        localNotification.setNotificationType(_cursor.getString(_cursorIndexOfNotificationType));
                        localNotification.setRepeating(_cursor.getInt(_cursorIndexOfIsRepeating) != 0);
                        localNotification.setRepeatInterval(_cursor.getLong(_cursorIndexOfRepeatInterval));
                        localNotification.setFired(_cursor.getInt(_cursorIndexOfIsFired) != 0);
                        localNotification.setTriggerAt(_cursor.getLong(_cursorIndexOfTriggerAt));
                        localNotification.setQueuedAt(_cursor.getLong(_cursorIndexOfQueuedAt));
                        localNotification.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                        _result.add(localNotification);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released when the Callable is finalized, not after call, because
            // every subscription reuses the same bound statement.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs at once on the calling thread. Returns the first row whose type is in types and whose
     * additional_data matches data as a LIKE pattern, or null when no row matches.
     */
    public LocalNotification getReminder(List<String> types, String data) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" from local_notifications where notification_type IN (");
        int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // data is a LIKE pattern, so % and _ inside it act as wildcards. Text without them matches
        // only the same text, ignoring ASCII case under SQLite's default LIKE.
        _stringBuilder.append(") and additional_data like ");
        _stringBuilder.append("?");
        // Reserves one slot per type plus one for data. Example: two types give "IN (?,?) and
        // additional_data like ?" with three arguments, and data is bound at index 3.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1;
        for (String _item : types) {
            if (_item == null) {
                roomSQLiteQuery.bindNull(_argIndex);
            } else {
                roomSQLiteQuery.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // A null data binds NULL, and LIKE NULL is never true, so the method then returns null.
        if (data == null) {
            roomSQLiteQuery.bindNull(_argIndex);
        } else {
            roomSQLiteQuery.bindString(_argIndex, data);
        }
        // Fails fast if called from inside a suspending transaction; the read itself runs without
        // opening a transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            LocalNotification _result;
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data");
            int _cursorIndexOfAdditionalDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data_type");
            int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
            int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
            int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeating");
            int _cursorIndexOfRepeatInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval");
            int _cursorIndexOfIsFired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fired");
            int _cursorIndexOfTriggerAt = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_at");
            int _cursorIndexOfQueuedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "queued_at");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            // Only the first matching row is used; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new LocalNotification();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setBody(_cursor.getString(_cursorIndexOfBody));
                _result.setAdditionalData(_cursor.getString(_cursorIndexOfAdditionalData));
                _result.setAdditionalDataType(_cursor.getString(_cursorIndexOfAdditionalDataType));
                _result.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                _result.setNotificationType(_cursor.getString(_cursorIndexOfNotificationType));
                // z starts true and is cleared when is_fired reads 0, which gives the same result
                // as the != 0 test used for is_repeating.
                boolean z = true;
                _result.setRepeating(_cursor.getInt(_cursorIndexOfIsRepeating) != 0);
                _result.setRepeatInterval(_cursor.getLong(_cursorIndexOfRepeatInterval));
                if (_cursor.getInt(_cursorIndexOfIsFired) == 0) {
                    z = false;
                }
                _result.setFired(z);
                _result.setTriggerAt(_cursor.getLong(_cursorIndexOfTriggerAt));
                _result.setQueuedAt(_cursor.getLong(_cursorIndexOfQueuedAt));
                _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released here, not in a finalizer, because this query runs only once, inside this
            // call.
            roomSQLiteQuery.release();
        }
    }

    /**
     * Matches on notification_id, not id; deleteReminder is the method that uses the id column.
     */
    public Single<LocalNotification> findById(int notificationId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from local_notifications where notification_id=?", 1);
        _statement.bindLong(1, (long) notificationId);
        // When subscribed, a match yields the first row; no match makes the Single fail instead of
        // emitting null.
        return RxRoom.createSingle(new Callable<LocalNotification>() {
            public LocalNotification call() throws Exception {
                Cursor _cursor = DBUtil.query(LocalNotificationDaoImpl.this.database, _statement, false, null);
                try {
                    LocalNotification _result;
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data");
                    int _cursorIndexOfAdditionalDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data_type");
                    int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
                    int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
                    int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeating");
                    int _cursorIndexOfRepeatInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval");
                    int _cursorIndexOfIsFired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fired");
                    int _cursorIndexOfTriggerAt = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_at");
                    int _cursorIndexOfQueuedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "queued_at");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    if (_cursor.moveToFirst()) {
                        boolean z = true;
                        _result = new LocalNotification();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _result.setBody(_cursor.getString(_cursorIndexOfBody));
                        _result.setAdditionalData(_cursor.getString(_cursorIndexOfAdditionalData));
                        _result.setAdditionalDataType(_cursor.getString(_cursorIndexOfAdditionalDataType));
                        _result.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                        _result.setNotificationType(_cursor.getString(_cursorIndexOfNotificationType));
                        _result.setRepeating(_cursor.getInt(_cursorIndexOfIsRepeating) != 0);
                        _result.setRepeatInterval(_cursor.getLong(_cursorIndexOfRepeatInterval));
                        if (_cursor.getInt(_cursorIndexOfIsFired) == 0) {
                            z = false;
                        }
                        _result.setFired(z);
                        _result.setTriggerAt(_cursor.getLong(_cursorIndexOfTriggerAt));
                        _result.setQueuedAt(_cursor.getLong(_cursorIndexOfQueuedAt));
                        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                    } else {
                        _result = null;
                    }
                    if (_result != null) {
                        return _result;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Query returned empty result set: ");
                    stringBuilder.append(_statement.getSql());
                    // Subscribers receive EmptyResultSetException carrying the query text; the
                    // text shows the placeholder, not the number searched for.
                    throw new EmptyResultSetException(stringBuilder.toString());
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns only rows with is_fired=0; the query has no arguments, hence the slot count of 0.
     */
    public Single<List<LocalNotification>> getAllReminders() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from local_notifications where is_fired=0", 0);
        return RxRoom.createSingle(new Callable<List<LocalNotification>>() {
            public List<LocalNotification> call() throws Exception {
                Cursor _cursor = DBUtil.query(LocalNotificationDaoImpl.this.database, _statement, false, null);
                try {
                    List<LocalNotification> _result;
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data");
                    int _cursorIndexOfAdditionalDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data_type");
                    int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
                    int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
                    int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeating");
                    int _cursorIndexOfRepeatInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval");
                    int _cursorIndexOfIsFired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fired");
                    int _cursorIndexOfTriggerAt = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_at");
                    int _cursorIndexOfQueuedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "queued_at");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    // The list is empty, not null, when every reminder has fired or none exist.
                    _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        LocalNotification localNotification = new LocalNotification();
                        localNotification.setId(_cursor.getInt(_cursorIndexOfId));
                        localNotification.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        localNotification.setBody(_cursor.getString(_cursorIndexOfBody));
                        localNotification.setAdditionalData(_cursor.getString(_cursorIndexOfAdditionalData));
                        localNotification.setAdditionalDataType(_cursor.getString(_cursorIndexOfAdditionalDataType));
                        localNotification.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                        localNotification.setNotificationType(_cursor.getString(_cursorIndexOfNotificationType));
                        localNotification.setRepeating(_cursor.getInt(_cursorIndexOfIsRepeating) != 0);
                        localNotification.setRepeatInterval(_cursor.getLong(_cursorIndexOfRepeatInterval));
                        localNotification.setFired(_cursor.getInt(_cursorIndexOfIsFired) != 0);
                        localNotification.setTriggerAt(_cursor.getLong(_cursorIndexOfTriggerAt));
                        localNotification.setQueuedAt(_cursor.getLong(_cursorIndexOfQueuedAt));
                        localNotification.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                        _result.add(localNotification);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Flags every row with this notification_id as fired, which drops them from getAllReminders;
     * an unknown id changes nothing and raises no error.
     */
    public void markFired(int notificationId) {
        this.database.assertNotSuspendingTransaction();
        // Bound before the transaction and released in finally after it, so a failing update still
        // frees the statement.
        SupportSQLiteStatement _stmt = this.updateFiredStatement.acquire();
        _stmt.bindLong(1, (long) notificationId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFiredStatement.release(_stmt);
        }
    }

    /**
     * Removes every row, fired or not, in one transaction.
     */
    public void deleteAllReminders() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Deletes by the id column; deleteById matches notification_id instead, so the two methods
     * take different numbers for the same row.
     */
    public void deleteReminder(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, (long) id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Deletes every row with this notification id.
     */
    public void deleteById(int notificationId) {
        // Uses the same acquire, bind, transaction and release order as markFired.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByNotificationIdStatement.acquire();
        _stmt.bindLong(1, (long) notificationId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByNotificationIdStatement.release(_stmt);
        }
    }
}
