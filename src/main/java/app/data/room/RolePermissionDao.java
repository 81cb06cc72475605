/*
 * Stores and loads PermissionEntity rows in the access_role_permissions table through Room. It
 * follows the same pattern as the module DAO: an insert adapter and a reusable DELETE statement
 * built once in the constructor, writes wrapped in transactions, and reads mapped from a cursor by
 * column name. Callers can insert a batch, read every row, or empty the table; nothing here
 * filters by module key.
 */
package app.data.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.permissions.PermissionEntity;

public final class RolePermissionDao implements ChunkStore {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<PermissionEntity> permissionAdapter;
  private final SharedSQLiteStatement deletePermissions;

  public RolePermissionDao(RoomDatabase database) {
    this.database = database;
    permissionAdapter = new EntityInsertionAdapter<PermissionEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, PermissionEntity entity) {
        // The four string fields bind at positions 1 to 4 in the order of the column list in
        // createQuery, with null bound as SQL NULL.
        if (entity.getAccessRolePermissionUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAccessRolePermissionUid());
        }
        if (entity.getPermissionName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPermissionName());
        }
        if (entity.getPermissionKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPermissionKey());
        }
        if (entity.getModuleKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getModuleKey());
        }
        // The nullif turns an id of 0 into NULL. If id is the integer primary key, SQLite then
        // assigns one, while a non-zero id replaces the row holding it.
        statement.bindLong(5, entity.getId());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `access_role_permissions` (`access_role_permission_uid`,`permission_name`,`permission_key`,`module_key`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }
    };
    deletePermissions = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from access_role_permissions";
      }
    };
  }

  @Override
  public List<PermissionEntity> getPermissions() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from access_role_permissions", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<PermissionEntity> list;
    try {
      // Looking indices up by name makes the mapping independent of the table's column order.
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "access_role_permission_uid");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permission_name");
      int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permission_key");
      int moduleKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_key");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Returns an empty list, not null, for an empty table.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String uid = cursor.getString(uidIndex);
        String name = cursor.getString(nameIndex);
        String key = cursor.getString(keyIndex);
        String moduleKey = cursor.getString(moduleKeyIndex);
        int id = cursor.getInt(idIndex);
        list.add(new PermissionEntity(uid, name, key, moduleKey, id));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return list;
  }

  @Override
  public void insertPermissions(List<PermissionEntity> permissions) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction for the whole batch: if any row fails, none are kept.
      permissionAdapter.insert(permissions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deletePermissions() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement returns to its pool even if the delete throws.
    SupportSQLiteStatement statement = deletePermissions.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      // Skipped on failure, so endTransaction rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deletePermissions.release(statement);
    }
  }
}
