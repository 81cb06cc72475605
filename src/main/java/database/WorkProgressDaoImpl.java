/*
 * Room data access for WorkProgress rows, each storing an androidx.work Data progress value as a
 * blob keyed by work_spec_id. The insertion adapter replaces an existing row on conflict.
 * deleteAll clears the table and delete removes the rows for one spec id. Each delete reuses a
 * shared compiled statement: it acquires the statement before the transaction and releases it in
 * finally so the next caller can take it.
 */
package database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;

public final class WorkProgressDaoImpl implements WorkProgressDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<WorkProgress> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public WorkProgressDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WorkProgress>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, WorkProgress entity) {
        if (entity.workSpecId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.workSpecId);
        }
        // The progress Data is serialized with Data.toByteArrayInternal; a null byte array binds
        // SQL NULL in the progress column.
        final byte[] byteArray = Data.toByteArrayInternal(entity.progress);
        if (byteArray == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, byteArray);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends the same statement to one caller at
    // a time, so every acquire needs a matching release.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM WorkProgress";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from WorkProgress where work_spec_id=?";
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE, and the count of removed rows is thrown away.
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The release sits in finally, so the shared statement is returned even when the delete or
      // the commit throws.
      deleteAllStatement.release(statement);
    }
  }

  @Override
  public void delete(String workSpecId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = deleteByIdStatement.acquire();
    // A null id binds NULL, and work_spec_id=NULL is never true in SQL, so that call deletes
    // nothing.
    if (workSpecId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, workSpecId);
    }
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(statement);
    }
  }
}
