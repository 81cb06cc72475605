/*
 * Exercises the app's Room database through its DAOs: the upload queue with its files and encoded
 * extras, checklist drafts with their values, company modules beside file changes and permissions,
 * and local reminders. Every test but the last runs on a fresh in-memory database built in open()
 * and closed in close(). The last test writes a version-10 file by hand at the app database's own
 * path and lets the app's builder migrate it.
 */
package zuper.libraries.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.Room;
import app.data.local.entity.CompanyModuleEntity;
import app.di4.AppModule;
import app.data.local.entity.FileChange;
import app.notification.LocalNotification;
import app.permissions.PermissionEntity;
import app.upload.db.ExtrasCodec;
import app.upload.db.UploadRequestEntity;
import app.upload.db.UploadRequestWithAttachments;
import app.upload2.FileUploadEntity;
import app.upload2.UploadStatus;
import entity.SyncFile;
import entity.SyncItem;
import entity.SyncResult;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the app's database that the upload queue, checklist drafts, modules and reminders rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        // Each test gets a new in-memory database that is gone on close; main-thread queries are
        // allowed because the DAOs are called straight from the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void uploadQueueKeepsExtrasRequeuesRunningRowsAndDropsFilesWithTheirRequest() {
        ExtrasCodec extras = new ExtrasCodec.Builder().putString("JOB_UID", "j1").putBoolean("IS_PRIVATE", true).build();
        // Request 5 starts RUNNING, and the file row below belongs to it through its second
        // argument, 5.
        db.getChecklistDraftDao().insert(new UploadRequestEntity(5, "j1", "JOB", "TAG", extras, null, null, UploadStatus.RUNNING, 1L));
        db.getAccessRoleDao().insertAll(Collections.singletonList(new FileUploadEntity(0, 5, "f.jpg", "/p/f.jpg", "image/jpeg",
                app.notes.model.AttachmentType.Image, note.NoteType.JobNote, null, UploadStatus.RUNNING, false, 1L, 10L)));

        // These two calls take the RUNNING request and its file back to QUEUED; the asserts then
        // read both rows again through one relation.
        db.getChecklistDraftDao().updateAllStatus(UploadStatus.QUEUED);
        db.getAccessRoleDao().updateStatus(UploadStatus.QUEUED);

        UploadRequestWithAttachments request = db.getChecklistDraftDao().getRequestWithAttachments(5);
        assertEquals(UploadStatus.QUEUED, request.getRequestEntity().getStatus());
        // The ExtrasCodec values come back from the stored row; asking for the boolean with
        // default false means a lost flag would fail the assert.
        assertEquals("j1", request.getRequestEntity().getExtras().getString("JOB_UID"));
        assertTrue(request.getRequestEntity().getExtras().getBoolean("IS_PRIVATE", false));
        assertEquals(UploadStatus.QUEUED, request.getFiles().get(0).getStatus());

        // Deleting request 5 must leave none of its file rows, checked from the file side by
        // request id.
        db.getChecklistDraftDao().delete(5);
        assertEquals(0, db.getAccessRoleDao().getByUploadRequestId(5).size());
    }

    @Test
    public void checklistDraftIsSavedReadAndDeletedWithItsValues() {
        // insertDraft returns the new draft's row id, and the value row takes that id as its last
        // argument to belong to the draft.
        long id = db.getNotificationDao().insertDraft(new SyncItem(0, "j1", "s1"));
        db.getNotificationDao().insertDraftItems(Collections.singletonList(new SyncFile("q", "a", null, "TEXT", null, 0, (int) id)));

        SyncResult draft = db.getNotificationDao().getDraft("j1", "s1");
        assertEquals(1, draft.getItems().size());

        db.getNotificationDao().deleteDraft("j1", "s1");
        assertNull(db.getNotificationDao().getDraft("j1", "s1"));
        // A raw count on checklist_draft_values shows the values are deleted with the draft, not
        // just made unreachable through getDraft.
        assertEquals(0, db.query("SELECT * FROM checklist_draft_values", null).getCount());
    }

    @Test
    public void companyModulesAreClearedApartFromUserModulesAndPermissionsAreKept() {
        db.getFileUploadDao().insertModules(Collections.singletonList(new CompanyModuleEntity("c1", "Jobs", "JOB", "m1", 0)));
        db.getFileUploadDao().insertFileChanges(Collections.singletonList(new FileChange("u1", "Jobs", "JOB", "m1", 0)));
        assertEquals("m1", db.getFileUploadDao().getModuleUid("JOB").getModuleUid());

        // deleteModules empties only the module rows; the file change stored with the same module
        // fields stays.
        db.getFileUploadDao().deleteModules();
        assertEquals(0, db.getFileUploadDao().getModules().size());
        assertEquals(1, db.getFileUploadDao().getFileChanges().size());

        db.getUploadRequestDao().insertPermissions(Collections.singletonList(new PermissionEntity("p1", "View", "VIEW_JOB", "JOB", 0)));
        assertEquals("VIEW_JOB", db.getUploadRequestDao().getPermissions().get(0).getPermissionKey());
    }

    @Test
    public void reminderIsFoundByTypeAndDataAndDeletedByNotificationId() {
        LocalNotification reminder = new LocalNotification();
        reminder.setTitle("t");
        reminder.setNotificationId(7);
        reminder.setNotificationType("WORK_HOUR_CHECK_IN");
        reminder.setAdditionalData("Monday,09:00");
        db.getCompanyModuleDao().insert(reminder);

        assertNotNull(db.getCompanyModuleDao().getReminder(Arrays.asList("WORK_HOUR_CHECK_IN"), "Monday,09:00"));
        assertEquals(1, db.getCompanyModuleDao().getAllReminders().blockingGet().size());

        // Deletes by the notification id set above, 7, not by the row's own id.
        db.getCompanyModuleDao().deleteById(7);
        assertEquals(0, db.getCompanyModuleDao().getRemindersByType(Arrays.asList("WORK_HOUR_CHECK_IN")).blockingGet().size());
    }

    @Test
    public void aVersion10DatabaseMigratesTo17AndKeepsItsQueuedUploads() throws Exception {
        // This test needs the app's on-disk database instead, so the in-memory one is closed
        // first; the @After then closes its replacement.
        db.close();
        Context context = RuntimeEnvironment.getApplication();
        db = new AppModule().provideDatabase(context); // the app's own database, not yet opened
        // The file is opened outside Room at the path Room will use, so this hand-made file is
        // what Room finds on its first open.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(db.getOpenHelper().getDatabaseName()).getPath(), null);
        // Creates, in their version-10 form, the three tables the checks below touch.
        old.execSQL("CREATE TABLE IF NOT EXISTS `local_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `body` TEXT, `additional_data` TEXT, `additional_data_type` TEXT, `notification_id` INTEGER NOT NULL, `notification_type` TEXT, `is_repeating` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `is_fired` INTEGER NOT NULL, `trigger_at` INTEGER NOT NULL, `queued_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `upload_request` (`request_id` INTEGER NOT NULL, `ref_id` TEXT, `module` TEXT NOT NULL, `tag` TEXT NOT NULL, `extras` BLOB NOT NULL, `progress_notification_title` TEXT, `failure_notification_title` TEXT, `upload_status` INTEGER NOT NULL DEFAULT 0, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
        old.execSQL("CREATE TABLE IF NOT EXISTS `file_upload` (`file_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upload_request_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `mime_type` TEXT, `attachment_type` TEXT NOT NULL, `upload_attachment_type` TEXT NOT NULL, `url` TEXT, `upload_status` INTEGER NOT NULL, `delete_file_on_success` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
        // One upload request with status 0, and one file row that points at it through
        // upload_request_id 1.
        old.execSQL("INSERT INTO upload_request VALUES (1, 'j', 'JOB', 'T', x'00', null, null, 0, 1)");
        old.execSQL("INSERT INTO file_upload VALUES (1, 1, 'f', '/f', null, 'IMAGE', 'JOB_NOTE', null, 0, 0, 1)");
        // setVersion writes SQLite's user_version, which Room reads to choose the migrations from
        // 10 up to its current version.
        old.setVersion(10);
        old.close();

        // Room refuses queries on the main thread without allowMainThreadQueries, which the app doesn't set.
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Room opens and migrates on this first query; the file row for request 1 still being
        // there shows the queued upload's data was kept.
        assertEquals(1, (int) io.submit(() -> db.getAccessRoleDao().getByUploadRequestId(1).size()).get());
        // The modules table was not in the hand-made file, so this query succeeding with no rows
        // shows the migration created it.
        assertEquals(0, (int) io.submit(() -> db.getFileUploadDao().getModules().size()).get());
        io.shutdown();
    }
}
