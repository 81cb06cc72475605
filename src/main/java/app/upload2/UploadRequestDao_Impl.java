/*
 * Maps FileUploadEntity rows of file_upload to SQL with Room's statement adapters: inserts, url
 * and status updates, deletes by file_id, a read by upload request and a bulk status change.
 * Attachment types and statuses pass through FileUploadConverter in both directions, so the write
 * bindings and the read mapping must use matching conversions. Each public method first asserts
 * that it is not inside a suspending transaction, then runs on the caller's thread.
 */
package app.upload2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access for file_upload, holding FileUploadEntity rows. Each write runs in its own
 * transaction.
 */
public final class UploadRequestDao_Impl implements FileUploadDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<FileUploadEntity> insertionAdapter;
  private final EntityDeletionOrUpdateAdapter<FileUploadEntity> deletionAdapter;
  private final EntityDeletionOrUpdateAdapter<FileUploadEntity> updateAdapter;
  private final SharedSQLiteStatement updateStatusStatement;

  public UploadRequestDao_Impl(RoomDatabase database) {
    this.database = database;
    // Parameter positions 1 to 12 follow the INSERT's column list. OR ABORT makes a conflicting
    // row fail the statement and throw.
    insertionAdapter = new EntityInsertionAdapter<FileUploadEntity>(database) {
      @Override
      public String createQuery() {
        // A file id of 0 is written as NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `file_upload` (`file_id`,`upload_request_id`,`file_name`,`file_path`,`mime_type`,`attachment_type`,`upload_attachment_type`,`url`,`upload_status`,`delete_file_on_success`,`created_at`,`file_size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileUploadEntity entity) {
        statement.bindLong(1, entity.getFileId());
        statement.bindLong(2, entity.getUploadRequestId());
        statement.bindString(3, entity.getFileName());
        statement.bindString(4, entity.getFilePath());
        // Nullable columns get an explicit NULL, since bindString does not accept null. File name,
        // path and the converted types are bound directly, so they must not be null.
        if (entity.getMimeType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMimeType());
        }
        statement.bindString(6, FileUploadConverter.attachmentTypeToString(entity.getAttachmentType()));
        statement.bindString(7, FileUploadConverter.uploadAttachmentTypeToString(entity.getUploadAttachmentType()));
        if (entity.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUrl());
        }
        statement.bindLong(9, FileUploadConverter.uploadStatusToInt(entity.getStatus()));
        // The flag is stored as 1 or 0, and the read maps any nonzero value back to true.
        statement.bindLong(10, entity.getDeleteFileOnSuccess() ? 1 : 0);
        statement.bindLong(11, entity.getCreatedAt());
        if (entity.getFileSizeInBytes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFileSizeInBytes());
        }
      }
    };
    deletionAdapter = new EntityDeletionOrUpdateAdapter<FileUploadEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `file_upload` WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileUploadEntity entity) {
        statement.bindLong(1, entity.getFileId());
      }
    };
    // Only url and upload_status are written; other columns keep their stored values, and a
    // file_id that matches no row changes nothing.
    updateAdapter = new EntityDeletionOrUpdateAdapter<FileUploadEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `file_upload` SET `url` = ?,`upload_status` = ? WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileUploadEntity entity) {
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUrl());
        }
        statement.bindLong(2, FileUploadConverter.uploadStatusToInt(entity.getStatus()));
        statement.bindLong(3, entity.getFileId());
      }
    };
    // One compiled statement is shared across calls; updateStatus acquires it and releases it
    // around each use.
    updateStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Like the upload_request reset: only running files (stored status 1) take the new status.
        return "UPDATE file_upload SET upload_status=? WHERE upload_status IN (1)";
      }
    };
  }

  @Override
  public void insertAll(List<FileUploadEntity> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing row also rolls back the rows inserted
      // before it.
      insertionAdapter.insert(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<FileUploadEntity> getByUploadRequestId(int uploadRequestId) {
    // The query comes from Room's pool and must be released; the finally block does this and also
    // closes the cursor.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_upload WHERE upload_request_id = ?", 1);
    query.bindLong(1, uploadRequestId);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // Columns are found by name, so a missing column throws instead of reading the wrong index.
      int fileId = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
      int requestId = CursorUtil.getColumnIndexOrThrow(cursor, "upload_request_id");
      int fileName = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
      int filePath = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
      int mimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
      int attachmentType = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_type");
      int uploadAttachmentType = CursorUtil.getColumnIndexOrThrow(cursor, "upload_attachment_type");
      int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int status = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status");
      int deleteOnSuccess = CursorUtil.getColumnIndexOrThrow(cursor, "delete_file_on_success");
      int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
      int fileSize = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
      // For example, three matching rows give a list of three in cursor order, and no match gives
      // an empty list, never null.
      List<FileUploadEntity> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // A NULL file_size stays null instead of becoming 0, because isNull is checked before
        // getLong.
        list.add(new FileUploadEntity(
            cursor.getInt(fileId),
            cursor.getInt(requestId),
            cursor.getString(fileName),
            cursor.getString(filePath),
            cursor.getString(mimeType),
            FileUploadConverter.toAttachmentType(cursor.getString(attachmentType)),
            FileUploadConverter.toUploadAttachmentType(cursor.getString(uploadAttachmentType)),
            cursor.getString(url),
            FileUploadConverter.intToUploadStatus(cursor.getInt(status)),
            cursor.getInt(deleteOnSuccess) != 0,
            cursor.getLong(createdAt),
            cursor.isNull(fileSize) ? null : cursor.getLong(fileSize)));
      }
      return list;
    } finally {
      cursor.close();
      query.release();
    }
  }

  @Override
  public void delete(FileUploadEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the file id is bound, so the entity's other fields do not affect which row is
      // deleted.
      deletionAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(FileUploadEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateStatus(UploadStatus status) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = updateStatusStatement.acquire();
    // The status is bound before the transaction opens. The statement is released in finally, so
    // the shared statement is free for the next call even when the update throws.
    statement.bindLong(1, FileUploadConverter.uploadStatusToInt(status));
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusStatement.release(statement);
    }
  }
}
