/*
 * Room data access for WorkName rows, each pairing a name with a work_spec_id. insert adds one
 * pair in its own transaction and keeps any existing row on conflict instead of replacing it.
 * findNamesBySpecId returns every name stored under one spec id. Both methods assert that they run
 * outside a suspending transaction.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WorkNameDaoImpl implements WorkNameDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<WorkName> insertionAdapter;

  public WorkNameDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WorkName>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, WorkName entity) {
        if (entity.name == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.name);
        }
        if (entity.workSpecId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.workSpecId);
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR IGNORE drops a row that would break a uniqueness constraint and raises no
        // error, so the caller gets no sign that nothing was written.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
      }
    };
  }

  @Override
  public void insert(WorkName workName) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(workName);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<String> findNamesBySpecId(String workSpecId) {
    final String sql = "SELECT name FROM workname WHERE work_spec_id=?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    if (workSpecId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, workSpecId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor queryResult = DBUtil.query(database, statement, false, null);
    try {
      // The list is presized to the cursor's row count, and an unknown spec id gives an empty
      // list, not null. There is no ORDER BY, so rows come in whatever order SQLite returns them.
      final List<String> result = new ArrayList<String>(queryResult.getCount());
      while (queryResult.moveToNext()) {
        final String item;
        item = queryResult.getString(0);
        result.add(item);
      }
      return result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query is handed back
      // only after its results have been read.
      queryResult.close();
      statement.release();
    }
  }
}
