/*
 * Room data access for the Preference table, where each row holds a key and a nullable long value.
 * insert writes one row in its own transaction and replaces any row it conflicts with on a
 * uniqueness constraint. findValueByKey reads long_value back for one key. Both methods first
 * assert that they are not inside a suspending transaction, so they are meant for blocking
 * callers.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PreferenceDaoImpl implements PreferenceDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Preference> insertionAdapter;

  public PreferenceDaoImpl(RoomDatabase database) {
    this.database = database;
    // Binds key to parameter 1 and longValue to parameter 2, matching the column order in
    // createQuery; a null field binds SQL NULL instead of being skipped.
    this.insertionAdapter = new EntityInsertionAdapter<Preference>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Preference entity) {
        if (entity.key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.key);
        }
        if (entity.longValue == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.longValue);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
      }
    };
  }

  @Override
  public void insert(Preference pref) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(pref);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Long findValueByKey(String key) {
    final String sql = "SELECT long_value FROM Preference where `key`=?";
    // Takes a pooled query with one argument slot; it goes back to the pool through release in the
    // finally block, after the cursor is closed.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    if (key == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor queryResult = DBUtil.query(database, statement, false, null);
    try {
      final Long result;
      // Only the first row is read. No matching row and a NULL column both give null, so a caller
      // cannot tell a missing key from a stored null.
      if (queryResult.moveToFirst()) {
        if (queryResult.isNull(0)) {
          result = null;
        } else {
          result = queryResult.getLong(0);
        }
      } else {
        result = null;
      }
      return result;
    } finally {
      queryResult.close();
      statement.release();
    }
  }
}
