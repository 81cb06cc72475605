package zuper.libraries.data.local.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.data.room.ChangeStore;
import app.data.room.ChecklistDraftDaoImpl;
import app.data.room.ChunkStore;
import app.data.room.LocalNotificationDao;
import app.data.room.LocalNotificationDaoImpl;
import app.data.room.ModuleDao;
import app.data.room.RolePermissionDao;
import app.data.room.SyncService;
import app.upload2.FileUploadDao;
import app.upload2.UploadRequestDao_Impl;
import app.upload.db.UploadDao;
import app.upload.db.UploadRequestDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.TableInfo;

/**
 * Room database implementation over eight tables at schema version 17. It creates, drops,
 * validates and clears those tables, and hands out one DAO instance per getter.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so the lazy getters below can read it without a lock and never see
   * a half-built object.
   */
  private volatile SyncService fileUploadDao;

  private volatile FileUploadDao uploadRequestDao;

  private volatile LocalNotificationDao companyModuleDao;

  private volatile ChangeStore userModuleDao;

  private volatile ChunkStore checklistDraftDao;

  private volatile UploadDao accessRolePermissionDao;

  /**
   * Builds the open helper whose callback creates, drops and validates the schema described below.
   */
  @Override
  protected a4.c_2 g(final DatabaseConfiguration configuration) {
    // 17 is the schema version given to Room. The first string after the delegate must equal the
    // identity_hash inserted into room_master_table in a(), so change both together or neither.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Creates every table, then writes the identity row. IF NOT EXISTS makes a repeat run leave
      // existing tables and data untouched.
      @Override
      public void a(final a4.b_2 db) {
        db.m("CREATE TABLE IF NOT EXISTS `local_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `body` TEXT, `additional_data` TEXT, `additional_data_type` TEXT, `notification_id` INTEGER NOT NULL, `notification_type` TEXT, `is_repeating` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `is_fired` INTEGER NOT NULL, `trigger_at` INTEGER NOT NULL, `queued_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
        // file_upload names upload_request as its parent before that table exists. SQLite accepts
        // this because foreign keys are checked only when rows change.
        db.m("CREATE TABLE IF NOT EXISTS `file_upload` (`file_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upload_request_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `mime_type` TEXT, `attachment_type` TEXT NOT NULL, `upload_attachment_type` TEXT NOT NULL, `url` TEXT, `upload_status` INTEGER NOT NULL DEFAULT 0, `delete_file_on_success` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `file_size` INTEGER, FOREIGN KEY(`upload_request_id`) REFERENCES `upload_request`(`request_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.m("CREATE TABLE IF NOT EXISTS `upload_request` (`request_id` INTEGER NOT NULL, `ref_id` TEXT, `module` TEXT NOT NULL, `tag` TEXT NOT NULL, `extras` BLOB NOT NULL, `progress_notification_title` TEXT, `failure_notification_title` TEXT, `upload_status` INTEGER NOT NULL DEFAULT 0, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
        db.m("CREATE TABLE IF NOT EXISTS `company_modules` (`companies_modules_uid` TEXT NOT NULL, `module_name` TEXT NOT NULL, `module_key` TEXT NOT NULL, `module_uid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `user_modules` (`user_modules_uid` TEXT NOT NULL, `module_name` TEXT NOT NULL, `module_key` TEXT NOT NULL, `module_uid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `checklist_draft_by_status` (`draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_uid` TEXT NOT NULL, `job_status_uid` TEXT NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `checklist_draft_values` (`field_name` TEXT NOT NULL, `field_value` TEXT, `meta_data` TEXT, `field_type` TEXT, `lookup_module` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, FOREIGN KEY(`draft_id`) REFERENCES `checklist_draft_by_status`(`draft_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.m("CREATE TABLE IF NOT EXISTS `access_role_permissions` (`access_role_permission_uid` TEXT NOT NULL, `permission_name` TEXT NOT NULL, `permission_key` TEXT NOT NULL, `module_key` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is overwritten, not added, so room_master_table always holds one identity row.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abc1438356ef409050e4dbc81b991eb4')");
      }

      // Drops all eight tables, then visits each entry of h in index order. h may be null, in
      // which case only the drops happen.
      @Override
      public void b(final a4.b_2 db) {
        db.m("DROP TABLE IF EXISTS `local_notifications`");
        db.m("DROP TABLE IF EXISTS `file_upload`");
        db.m("DROP TABLE IF EXISTS `upload_request`");
        db.m("DROP TABLE IF EXISTS `company_modules`");
        db.m("DROP TABLE IF EXISTS `user_modules`");
        db.m("DROP TABLE IF EXISTS `checklist_draft_by_status`");
        db.m("DROP TABLE IF EXISTS `checklist_draft_values`");
        db.m("DROP TABLE IF EXISTS `access_role_permissions`");
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      // Visits each entry of h if h is set. No SQL is run here.
      @Override
      protected void c(final a4.b_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      // Stores db in a before anything else uses it.
      @Override
      public void d(final a4.b_2 db) {
        AppDatabase_Impl.this.a = db;
        // SQLite keeps foreign_keys per connection and starts with it off. Without this, the ON
        // DELETE CASCADE rules on file_upload and checklist_draft_values would not fire.
        db.m("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.q(db);
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final a4.b_2 db) {

      }

      @Override
      public void f(final a4.b_2 db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares each table found on disk with the shape declared in a(). It stops at the first
      // mismatch and returns only that table's expected and found description, so later tables go
      // unchecked.
      @Override
      protected RoomOpenHelper.ValidationResult g(
          final a4.b_2 db) {
        // Map capacity matches the column count, 13 here. In each entry, true pairs with NOT NULL
        // in the CREATE statement and 1 marks the primary key column. For example, id is true and
        // 1, while the nullable title is false and 0.
        final HashMap<String, TableInfo.Column> _columnsLocalNotifications = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLocalNotifications.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsLocalNotifications.put("additional_data", new TableInfo.Column("additional_data", "TEXT", false, 0, null, 1));
        _columnsLocalNotifications.put("additional_data_type", new TableInfo.Column("additional_data_type", "TEXT", false, 0, null, 1));
        _columnsLocalNotifications.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", true, 0, null, 1));
        _columnsLocalNotifications.put("notification_type", new TableInfo.Column("notification_type", "TEXT", false, 0, null, 1));
        _columnsLocalNotifications.put("is_repeating", new TableInfo.Column("is_repeating", "INTEGER", true, 0, null, 1));
        _columnsLocalNotifications.put("repeat_interval", new TableInfo.Column("repeat_interval", "INTEGER", true, 0, null, 1));
        _columnsLocalNotifications.put("is_fired", new TableInfo.Column("is_fired", "INTEGER", true, 0, null, 1));
        _columnsLocalNotifications.put("trigger_at", new TableInfo.Column("trigger_at", "INTEGER", true, 0, null, 1));
        _columnsLocalNotifications.put("queued_at", new TableInfo.Column("queued_at", "INTEGER", true, 0, null, 1));
        _columnsLocalNotifications.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalNotifications = new TableInfo("local_notifications", _columnsLocalNotifications, _foreignKeysLocalNotifications, _indicesLocalNotifications);
        final TableInfo _existingLocalNotifications = TableInfo.read(db, "local_notifications");
        if (!_infoLocalNotifications.equals(_existingLocalNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "local_notifications(zuper.libraries.data.models.notification.LocalNotificationDbEntity).\n"
                  + " Expected:\n" + _infoLocalNotifications + "\n"
                  + " Found:\n" + _existingLocalNotifications);
        }
        final HashMap<String, TableInfo.Column> _columnsFileUpload = new HashMap<String, TableInfo.Column>(12);
        _columnsFileUpload.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 1, null, 1));
        _columnsFileUpload.put("upload_request_id", new TableInfo.Column("upload_request_id", "INTEGER", true, 0, null, 1));
        _columnsFileUpload.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("attachment_type", new TableInfo.Column("attachment_type", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("upload_attachment_type", new TableInfo.Column("upload_attachment_type", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        // "0" mirrors DEFAULT 0 on upload_status in the CREATE statement. Dropping the default
        // from only one side makes validation fail.
        _columnsFileUpload.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0, "0", 1));
        _columnsFileUpload.put("delete_file_on_success", new TableInfo.Column("delete_file_on_success", "INTEGER", true, 0, null, 1));
        _columnsFileUpload.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsFileUpload.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUpload = new HashSet<TableInfo.ForeignKey>(1);
        // Must agree with the FOREIGN KEY clause of file_upload's CREATE statement: column
        // upload_request_id, parent request_id, ON DELETE CASCADE, ON UPDATE NO ACTION.
        _foreignKeysFileUpload.add(new TableInfo.ForeignKey("upload_request", "CASCADE", "NO ACTION", Arrays.asList("upload_request_id"), Arrays.asList("request_id")));
        final HashSet<TableInfo.Index> _indicesFileUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUpload = new TableInfo("file_upload", _columnsFileUpload, _foreignKeysFileUpload, _indicesFileUpload);
        final TableInfo _existingFileUpload = TableInfo.read(db, "file_upload");
        if (!_infoFileUpload.equals(_existingFileUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "file_upload(zuper.libraries.data.local.db.entity.fileupload.FileUploadEntity).\n"
                  + " Expected:\n" + _infoFileUpload + "\n"
                  + " Found:\n" + _existingFileUpload);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadRequest = new HashMap<String, TableInfo.Column>(9);
        _columnsUploadRequest.put("request_id", new TableInfo.Column("request_id", "INTEGER", true, 1, null, 1));
        _columnsUploadRequest.put("ref_id", new TableInfo.Column("ref_id", "TEXT", false, 0, null, 1));
        _columnsUploadRequest.put("module", new TableInfo.Column("module", "TEXT", true, 0, null, 1));
        _columnsUploadRequest.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsUploadRequest.put("extras", new TableInfo.Column("extras", "BLOB", true, 0, null, 1));
        _columnsUploadRequest.put("progress_notification_title", new TableInfo.Column("progress_notification_title", "TEXT", false, 0, null, 1));
        _columnsUploadRequest.put("failure_notification_title", new TableInfo.Column("failure_notification_title", "TEXT", false, 0, null, 1));
        _columnsUploadRequest.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0, "0", 1));
        _columnsUploadRequest.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadRequest = new TableInfo("upload_request", _columnsUploadRequest, _foreignKeysUploadRequest, _indicesUploadRequest);
        final TableInfo _existingUploadRequest = TableInfo.read(db, "upload_request");
        if (!_infoUploadRequest.equals(_existingUploadRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_request(zuper.libraries.data.local.db.entity.uploadqueue.UploadRequestEntity).\n"
                  + " Expected:\n" + _infoUploadRequest + "\n"
                  + " Found:\n" + _existingUploadRequest);
        }
        final HashMap<String, TableInfo.Column> _columnsCompanyModules = new HashMap<String, TableInfo.Column>(5);
        _columnsCompanyModules.put("companies_modules_uid", new TableInfo.Column("companies_modules_uid", "TEXT", true, 0, null, 1));
        _columnsCompanyModules.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, 1));
        _columnsCompanyModules.put("module_key", new TableInfo.Column("module_key", "TEXT", true, 0, null, 1));
        _columnsCompanyModules.put("module_uid", new TableInfo.Column("module_uid", "TEXT", true, 0, null, 1));
        _columnsCompanyModules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyModules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanyModules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyModules = new TableInfo("company_modules", _columnsCompanyModules, _foreignKeysCompanyModules, _indicesCompanyModules);
        final TableInfo _existingCompanyModules = TableInfo.read(db, "company_modules");
        if (!_infoCompanyModules.equals(_existingCompanyModules)) {
          return new RoomOpenHelper.ValidationResult(false, "company_modules(zuper.libraries.data.local.db.entity.modules.CompanyModuleEntity).\n"
                  + " Expected:\n" + _infoCompanyModules + "\n"
                  + " Found:\n" + _existingCompanyModules);
        }
        final HashMap<String, TableInfo.Column> _columnsUserModules = new HashMap<String, TableInfo.Column>(5);
        _columnsUserModules.put("user_modules_uid", new TableInfo.Column("user_modules_uid", "TEXT", true, 0, null, 1));
        _columnsUserModules.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, 1));
        _columnsUserModules.put("module_key", new TableInfo.Column("module_key", "TEXT", true, 0, null, 1));
        _columnsUserModules.put("module_uid", new TableInfo.Column("module_uid", "TEXT", true, 0, null, 1));
        _columnsUserModules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserModules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserModules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserModules = new TableInfo("user_modules", _columnsUserModules, _foreignKeysUserModules, _indicesUserModules);
        final TableInfo _existingUserModules = TableInfo.read(db, "user_modules");
        if (!_infoUserModules.equals(_existingUserModules)) {
          return new RoomOpenHelper.ValidationResult(false, "user_modules(zuper.libraries.data.local.db.entity.modules.UserModuleEntity).\n"
                  + " Expected:\n" + _infoUserModules + "\n"
                  + " Found:\n" + _existingUserModules);
        }
        final HashMap<String, TableInfo.Column> _columnsChecklistDraftByStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsChecklistDraftByStatus.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 1, null, 1));
        _columnsChecklistDraftByStatus.put("job_uid", new TableInfo.Column("job_uid", "TEXT", true, 0, null, 1));
        _columnsChecklistDraftByStatus.put("job_status_uid", new TableInfo.Column("job_status_uid", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklistDraftByStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklistDraftByStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklistDraftByStatus = new TableInfo("checklist_draft_by_status", _columnsChecklistDraftByStatus, _foreignKeysChecklistDraftByStatus, _indicesChecklistDraftByStatus);
        final TableInfo _existingChecklistDraftByStatus = TableInfo.read(db, "checklist_draft_by_status");
        if (!_infoChecklistDraftByStatus.equals(_existingChecklistDraftByStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "checklist_draft_by_status(zuper.libraries.data.local.db.entity.checklistdraft.ChecklistDraftStatusEntity).\n"
                  + " Expected:\n" + _infoChecklistDraftByStatus + "\n"
                  + " Found:\n" + _existingChecklistDraftByStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsChecklistDraftValues = new HashMap<String, TableInfo.Column>(7);
        _columnsChecklistDraftValues.put("field_name", new TableInfo.Column("field_name", "TEXT", true, 0, null, 1));
        _columnsChecklistDraftValues.put("field_value", new TableInfo.Column("field_value", "TEXT", false, 0, null, 1));
        _columnsChecklistDraftValues.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0, null, 1));
        _columnsChecklistDraftValues.put("field_type", new TableInfo.Column("field_type", "TEXT", false, 0, null, 1));
        _columnsChecklistDraftValues.put("lookup_module", new TableInfo.Column("lookup_module", "TEXT", false, 0, null, 1));
        _columnsChecklistDraftValues.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChecklistDraftValues.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklistDraftValues = new HashSet<TableInfo.ForeignKey>(1);
        // Same rule as for file_upload: this must match checklist_draft_values' FOREIGN KEY clause
        // on draft_id.
        _foreignKeysChecklistDraftValues.add(new TableInfo.ForeignKey("checklist_draft_by_status", "CASCADE", "NO ACTION", Arrays.asList("draft_id"), Arrays.asList("draft_id")));
        final HashSet<TableInfo.Index> _indicesChecklistDraftValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklistDraftValues = new TableInfo("checklist_draft_values", _columnsChecklistDraftValues, _foreignKeysChecklistDraftValues, _indicesChecklistDraftValues);
        final TableInfo _existingChecklistDraftValues = TableInfo.read(db, "checklist_draft_values");
        if (!_infoChecklistDraftValues.equals(_existingChecklistDraftValues)) {
          return new RoomOpenHelper.ValidationResult(false, "checklist_draft_values(zuper.libraries.data.local.db.entity.checklistdraft.ChecklistDraftValuesEntity).\n"
                  + " Expected:\n" + _infoChecklistDraftValues + "\n"
                  + " Found:\n" + _existingChecklistDraftValues);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessRolePermissions = new HashMap<String, TableInfo.Column>(5);
        _columnsAccessRolePermissions.put("access_role_permission_uid", new TableInfo.Column("access_role_permission_uid", "TEXT", true, 0, null, 1));
        _columnsAccessRolePermissions.put("permission_name", new TableInfo.Column("permission_name", "TEXT", true, 0, null, 1));
        _columnsAccessRolePermissions.put("permission_key", new TableInfo.Column("permission_key", "TEXT", true, 0, null, 1));
        _columnsAccessRolePermissions.put("module_key", new TableInfo.Column("module_key", "TEXT", true, 0, null, 1));
        _columnsAccessRolePermissions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessRolePermissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccessRolePermissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccessRolePermissions = new TableInfo("access_role_permissions", _columnsAccessRolePermissions, _foreignKeysAccessRolePermissions, _indicesAccessRolePermissions);
        final TableInfo _existingAccessRolePermissions = TableInfo.read(db, "access_role_permissions");
        if (!_infoAccessRolePermissions.equals(_existingAccessRolePermissions)) {
          return new RoomOpenHelper.ValidationResult(false, "access_role_permissions(zuper.libraries.data.local.db.entity.permission.PermissionEntity).\n"
                  + " Expected:\n" + _infoAccessRolePermissions + "\n"
                  + " Found:\n" + _existingAccessRolePermissions);
        }
        // Reached only when all eight tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "abc1438356ef409050e4dbc81b991eb4", "ccea2abfe81df248f053f0ae6a6ea72f");
    final a4.c_2.b_2 _sqliteConfig = a4.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final a4.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table so changes to any of them reach observers. A new table left out here would
   * never signal changes. The shadow-table and view maps are empty because the schema has no FTS
   * tables or views.
   */
  @Override
  protected InvalidationTracker f() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_notifications","file_upload","upload_request","company_modules","user_modules","checklist_draft_by_status","checklist_draft_values","access_role_permissions");
  }

  /**
   * Empties all eight tables in one pass, restores foreign-key settings, then checkpoints the WAL
   * and compacts the file.
   */
  @Override
  public void d() {
    super.a();
    final a4.b_2 _db = super.l().f();
    // defer_foreign_keys is used only from Lollipop on. Older devices instead switch foreign keys
    // off around the whole clear.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // SQLite ignores a foreign_keys change made inside a transaction, so this has to come before
      // super.c().
      if (!_supportsDeferForeignKeys) {
        _db.m("PRAGMA foreign_keys = FALSE");
      }
      super.c();
      // With checks deferred to commit, the DELETE order below does not matter. Any order leaves
      // no dangling rows once every table is empty.
      if (_supportsDeferForeignKeys) {
        _db.m("PRAGMA defer_foreign_keys = TRUE");
      }
      // Cascades still fire during these deletes. Rows in file_upload and checklist_draft_values
      // may already be gone by the time their own DELETE runs, which is harmless.
      _db.m("DELETE FROM `local_notifications`");
      _db.m("DELETE FROM `file_upload`");
      _db.m("DELETE FROM `upload_request`");
      _db.m("DELETE FROM `company_modules`");
      _db.m("DELETE FROM `user_modules`");
      _db.m("DELETE FROM `checklist_draft_by_status`");
      _db.m("DELETE FROM `checklist_draft_values`");
      _db.m("DELETE FROM `access_role_permissions`");
      super.v();
    } finally {
      // Runs even when a DELETE throws, so the old-device path always turns foreign keys back on.
      super.h();
      if (!_supportsDeferForeignKeys) {
        _db.m("PRAGMA foreign_keys = TRUE");
      }
      _db.B0("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM while a transaction is open, so it runs only when I0() is false.
      if (!_db.I0()) {
        _db.m("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read covers the common case, and the second null
   * check under the lock ensures the DAO is built at most once per database instance even when
   * threads race. The other DAO getters below follow the same pattern.
   */
  @Override
  public SyncService getNotificationDao() {
    if (fileUploadDao != null) {
      return fileUploadDao;
    } else {
      synchronized(this) {
        if(fileUploadDao == null) {
          fileUploadDao = new ChecklistDraftDaoImpl(AppDatabase_Impl.this);
        }
        return fileUploadDao;
      }
    }
  }

  @Override
  public FileUploadDao getAccessRoleDao() {
    if (uploadRequestDao != null) {
      return uploadRequestDao;
    } else {
      synchronized(this) {
        if(uploadRequestDao == null) {
          uploadRequestDao = new UploadRequestDao_Impl(AppDatabase_Impl.this);
        }
        return uploadRequestDao;
      }
    }
  }

  @Override
  public LocalNotificationDao getCompanyModuleDao() {
    if (companyModuleDao != null) {
      return companyModuleDao;
    } else {
      synchronized(this) {
        if(companyModuleDao == null) {
          companyModuleDao = new LocalNotificationDaoImpl(AppDatabase_Impl.this);
        }
        return companyModuleDao;
      }
    }
  }

  @Override
  public ChangeStore getFileUploadDao() {
    if (userModuleDao != null) {
      return userModuleDao;
    } else {
      synchronized(this) {
        if(userModuleDao == null) {
          userModuleDao = new ModuleDao(AppDatabase_Impl.this);
        }
        return userModuleDao;
      }
    }
  }

  @Override
  public UploadDao getChecklistDraftDao() {
    if (accessRolePermissionDao != null) {
      return accessRolePermissionDao;
    } else {
      synchronized(this) {
        if(accessRolePermissionDao == null) {
          accessRolePermissionDao = new UploadRequestDaoImpl(AppDatabase_Impl.this);
        }
        return accessRolePermissionDao;
      }
    }
  }

  @Override
  public ChunkStore getUploadRequestDao() {
    if (checklistDraftDao != null) {
      return checklistDraftDao;
    } else {
      synchronized(this) {
        if(checklistDraftDao == null) {
          checklistDraftDao = new RolePermissionDao(AppDatabase_Impl.this);
        }
        return checklistDraftDao;
      }
    }
  }
}
