/*
 * Declares the Room database at schema version 17 over eight entity classes, exposes its six DAOs
 * as abstract members, and holds raw-SQL migrations for each step from 10 to 17. Every migration
 * only issues execSQL statements on the database it is given, so its SQL has to match what the
 * entities describe for the target version. Steps run in ascending order, and each one assumes the
 * tables left by the step before it.
 */
package zuper.libraries.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.local.entity.CompanyModuleEntity
import app.data.local.entity.FileChange
import app.data.room.ChangeStore
import app.data.room.ChunkStore
import app.data.room.LocalNotificationDao
import app.data.room.SyncService
import app.notification.LocalNotification
import app.permissions.PermissionEntity
import app.upload.db.UploadDao
import app.upload.db.UploadRequestEntity
import app.upload2.FileUploadDao
import app.upload2.FileUploadEntity
import entity.SyncFile
import entity.SyncItem

/**
 * The implementation is the hand-kept AppDatabase_Impl (no annotation processor runs). Each
 * Migration below moves the schema up by exactly one version, so upgrading from version 10 runs
 * them one after another.
 */
@Database(
    entities = [LocalNotification::class, FileUploadEntity::class, UploadRequestEntity::class,
        CompanyModuleEntity::class, FileChange::class, SyncItem::class, SyncFile::class,
        PermissionEntity::class],
    version = 17,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract val uploadRequestDao: ChunkStore

    abstract val fileUploadDao: ChangeStore

    abstract fun getAccessRoleDao(): FileUploadDao

    abstract fun getCompanyModuleDao(): LocalNotificationDao

    abstract fun getChecklistDraftDao(): UploadDao

    abstract fun getNotificationDao(): SyncService

    companion object {
        @JvmField
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // With IF NOT EXISTS, this step does not throw when the table is already present,
                // but an existing table keeps its old columns unchanged.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS user_modules (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `user_modules_uid` TEXT NOT NULL, 
                        `module_name` TEXT NOT NULL, 
                        `module_key` TEXT NOT NULL, 
                        `module_uid` TEXT NOT NULL
                    )
                """.trimIndent()
                )

                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS company_modules (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `companies_modules_uid` TEXT NOT NULL, 
                        `module_name` TEXT NOT NULL, 
                        `module_key` TEXT NOT NULL, 
                        `module_uid` TEXT NOT NULL
                    )
                """.trimIndent()
                )
            }
        }


        @JvmField
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF EXISTS turns the drop into a no-op when the table is absent, so the step
                // succeeds either way.
                database.execSQL("DROP TABLE IF EXISTS notifications")
            }
        }

        @JvmField
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The parent table is created first because checklist_draft_values declares a
                // foreign key into it.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS checklist_draft_by_status (
                        `draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `job_uid` TEXT NOT NULL, 
                        `job_status_uid` TEXT NOT NULL
                    )
                """.trimIndent()
                )
                // ON DELETE CASCADE makes deleting a draft row also delete its value rows, as long
                // as SQLite enforces foreign keys; field_value is the only nullable data column.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS checklist_draft_values (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `field_name` TEXT NOT NULL, 
                        `field_value` TEXT NULL, 
                        `draft_id` INTEGER NOT NULL, 
                        FOREIGN KEY (`draft_id`) REFERENCES checklist_draft_by_status(`draft_id`) ON DELETE CASCADE
                    )
                """.trimIndent()
                )
            }
        }
        @JvmField
        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This repeats the drop from MIGRATION_11_12, and IF EXISTS makes it a no-op when
                // the table is already gone.
                database.execSQL("DROP TABLE IF EXISTS notifications")
                // ADD COLUMN appends the column at the end of the table and fills existing rows
                // with NULL. SQLite raises an error if the column already exists, and that error
                // makes this migration throw.
                database.execSQL("ALTER TABLE 'checklist_draft_values' ADD COLUMN 'meta_data' TEXT NULL")
            }
        }

        @JvmField
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both columns are nullable, so rows written before version 15 hold NULL in them.
                database.execSQL("ALTER TABLE 'checklist_draft_values' ADD COLUMN 'field_type' TEXT NULL")
                database.execSQL("ALTER TABLE 'checklist_draft_values' ADD COLUMN 'lookup_module' TEXT NULL")

                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS access_role_permissions (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `access_role_permission_uid` TEXT NOT NULL, 
                        `permission_name` TEXT NOT NULL, 
                        `permission_key` TEXT NOT NULL, 
                        `module_key` TEXT NOT NULL
                    )
                """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All three drops use IF EXISTS, and no rows from these tables are carried into
                // later versions.
                database.execSQL("DROP TABLE IF EXISTS user_team_join")
                database.execSQL("DROP TABLE IF EXISTS users")
                database.execSQL("DROP TABLE IF EXISTS teams")
            }
        }

        @JvmField
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is added to the old table first so that file_upload ends with
                // file_size as its last column, matching the order declared for file_upload1
                // below.
                database.execSQL("ALTER TABLE 'file_upload' ADD COLUMN 'file_size' INTEGER NULL")

                // SQLite's ALTER TABLE cannot change a table's constraints or defaults, so the
                // table is rebuilt under a new definition that carries the upload_status default
                // of 0 and the cascading foreign key to upload_request.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `file_upload1` (
                    `file_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                    `upload_request_id` INTEGER NOT NULL, 
                    `file_name` TEXT NOT NULL, 
                    `file_path` TEXT NOT NULL, 
                    `mime_type` TEXT, 
                    `attachment_type` TEXT NOT NULL, 
                    `upload_attachment_type` TEXT NOT NULL, 
                    `url` TEXT, 
                    `upload_status` INTEGER NOT NULL DEFAULT 0, 
                    `delete_file_on_success` INTEGER NOT NULL, 
                    `created_at` INTEGER NOT NULL, 
                    `file_size`  INTEGER, 
                    FOREIGN KEY(`upload_request_id`) REFERENCES `upload_request`(`request_id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                """.trimIndent()
                )

                // SELECT * copies rows by position, so this works only if file_upload has exactly
                // these twelve columns in this order; if the column counts differ, the insert
                // fails.
                database.execSQL("INSERT INTO file_upload1 SELECT * FROM file_upload;")
                // The drop and rename must follow the copy: dropping first would lose the rows,
                // and the rename needs the name file_upload to be free.
                database.execSQL("DROP TABLE file_upload;")
                database.execSQL("ALTER TABLE file_upload1 RENAME TO file_upload;")
            }
        }

    }
}
