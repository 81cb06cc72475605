/*
 * Reads and writes two SQLite tables through Room: user_modules rows map to FileChange objects and
 * company_modules rows to CompanyModuleEntity objects. The constructor builds two insert adapters
 * once; they bind entity fields to INSERT OR REPLACE statements. It also builds two reusable
 * DELETE statements that empty a whole table. Writes run in their own transaction and release
 * pooled statements in finally blocks. Reads acquire a pooled query, turn cursor rows into
 * entities by column name, and close the cursor and release the query even when mapping fails.
 * Each method calls Room's check against running inside a suspending transaction.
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

import app.data.local.entity.CompanyModuleEntity;
import app.data.local.entity.FileChange;

public final class ModuleDao implements ChangeStore {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<FileChange> fileChangeAdapter;
  private final EntityInsertionAdapter<CompanyModuleEntity> companyModuleAdapter;
  private final SharedSQLiteStatement deleteUserModules;
  private final SharedSQLiteStatement deleteCompanyModules;

  public ModuleDao(RoomDatabase database) {
    this.database = database;
    // Positions 1 to 5 must follow the column order in createQuery; a null string field is bound
    // as SQL NULL rather than skipped.
    fileChangeAdapter = new EntityInsertionAdapter<FileChange>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, FileChange entity) {
        if (entity.getUserModulesUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserModulesUid());
        }
        if (entity.getModuleName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getModuleName());
        }
        if (entity.getModuleKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModuleKey());
        }
        if (entity.getModuleUid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getModuleUid());
        }
        // The nullif in the statement turns an id of 0 into NULL. If id is the table's integer
        // primary key, SQLite then assigns a new key, while any other id replaces the row that
        // already has it.
        statement.bindLong(5, entity.getId());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_modules` (`user_modules_uid`,`module_name`,`module_key`,`module_uid`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }
    };
    companyModuleAdapter = new EntityInsertionAdapter<CompanyModuleEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CompanyModuleEntity entity) {
        if (entity.getCompaniesModulesUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCompaniesModulesUid());
        }
        if (entity.getModuleName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getModuleName());
        }
        if (entity.getModuleKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModuleKey());
        }
        if (entity.getModuleUid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getModuleUid());
        }
        // Same binding scheme as the user_modules adapter, column for column, with
        // companies_modules_uid in position 1.
        statement.bindLong(5, entity.getId());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `company_modules` (`companies_modules_uid`,`module_name`,`module_key`,`module_uid`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }
    };
    deleteUserModules = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from user_modules";
      }
    };
    deleteCompanyModules = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from company_modules";
      }
    };
  }

  @Override
  public void deleteModules() {
    database.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction and handed back in
    // finally after endTransaction, so it returns even when the delete throws. This clears
    // company_modules only; deleteFileChanges empties user_modules.
    SupportSQLiteStatement statement = deleteCompanyModules.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      // Reached only when the delete succeeds; otherwise endTransaction rolls the transaction
      // back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteCompanyModules.release(statement);
    }
  }

  @Override
  public void insertFileChanges(List<FileChange> modules) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any row leaves none of them
      // stored; an empty list commits without changes.
      fileChangeAdapter.insert(modules);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertModules(List<CompanyModuleEntity> companyModuleEntities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      companyModuleAdapter.insert(companyModuleEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<CompanyModuleEntity> getModules() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from company_modules", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<CompanyModuleEntity> list;
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companies_modules_uid");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_name");
      int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_key");
      int moduleUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_uid");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Sized from the row count; an empty table yields an empty list, not null.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String uid = cursor.getString(uidIndex);
        String name = cursor.getString(nameIndex);
        String key = cursor.getString(keyIndex);
        String moduleUid = cursor.getString(moduleUidIndex);
        int id = cursor.getInt(idIndex);
        list.add(new CompanyModuleEntity(uid, name, key, moduleUid, id));
      }
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled RoomSQLiteQuery
      // even if a column lookup throws.
      cursor.close();
      query.release();
    }
    return list;
  }

  @Override
  public CompanyModuleEntity getModuleUid(String moduleKey) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from company_modules where module_key=?", 1);
    // A null key is bound as NULL. Because module_key=NULL is never true in SQL, the lookup then
    // finds no row and returns null.
    if (moduleKey == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, moduleKey);
    }
    database.assertNotSuspendingTransaction();
    CompanyModuleEntity record = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companies_modules_uid");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_name");
      int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_key");
      int moduleUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_uid");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Only the first row is read. When several rows share the key, which one comes first is left
      // to SQLite, since the query has no ORDER BY.
      if (cursor.moveToFirst()) {
        String uid = cursor.getString(uidIndex);
        String name = cursor.getString(nameIndex);
        String key = cursor.getString(keyIndex);
        String moduleUid = cursor.getString(moduleUidIndex);
        int id = cursor.getInt(idIndex);
        record = new CompanyModuleEntity(uid, name, key, moduleUid, id);
      }
    } finally {
      cursor.close();
      query.release();
    }
    // Null when no row matched.
    return record;
  }

  @Override
  public List<FileChange> getFileChanges() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from user_modules", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<FileChange> list;
    try {
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_modules_uid");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_name");
      int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_key");
      int moduleUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module_uid");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String uid = cursor.getString(uidIndex);
        String name = cursor.getString(nameIndex);
        String key = cursor.getString(keyIndex);
        String moduleUid = cursor.getString(moduleUidIndex);
        int id = cursor.getInt(idIndex);
        list.add(new FileChange(uid, name, key, moduleUid, id));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return list;
  }

  @Override
  public void deleteFileChanges() {
    database.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deleteModules, applied to user_modules.
    SupportSQLiteStatement statement = deleteUserModules.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteUserModules.release(statement);
    }
  }
}
