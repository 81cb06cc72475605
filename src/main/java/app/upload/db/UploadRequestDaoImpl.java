package app.upload.db;

import sqlite.SqlStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.upload2.FileUploadConverter;
import app.upload2.FileUploadEntity;
import app.upload2.UploadStatus;
import app.notes.model.AttachmentType;
import note.NoteType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the upload_request table. It maps rows to UploadRequestEntity and attaches
 * the file_upload rows whose upload_request_id equals a request's request_id.
 */
public final class UploadRequestDaoImpl implements UploadDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UploadRequestEntity> __insertionAdapterOfUploadRequestEntity;

    private final EntityDeletionOrUpdateAdapter<UploadRequestEntity> __updateAdapterOfUploadRequestEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Every statement string and binder is built once here and reused for the life of this DAO.
     */
    public UploadRequestDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadRequestEntity = new EntityInsertionAdapter<UploadRequestEntity>(__db) {
            @Override
            public String d() {
                // OR REPLACE makes an insert that hits a uniqueness conflict replace the stored
                // row instead of failing.
                return "INSERT OR REPLACE INTO `upload_request` (`request_id`,`ref_id`,`module`,`tag`,`extras`,`progress_notification_title`,`failure_notification_title`,`upload_status`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(SqlStatement statement, UploadRequestEntity value) {
                // Parameter positions 1 to 9 must follow the column order in the INSERT text.
                // Reordering either one alone writes values into the wrong columns.
                statement.bindLong(1, value.getRequestId());
                if (value.getRefId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRefId());
                }
                if (value.getModule() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getModule());
                }
                if (value.getTag() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTag());
                }
                // The extras are stored as an encoded blob. A null from the encoder becomes SQL
                // NULL instead of an empty blob.
                final byte[] _tmp = ExtrasCodec.encode(value.getExtras());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, _tmp);
                }
                if (value.getProgressNotificationTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getProgressNotificationTitle());
                }
                if (value.getFailureNotificationTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getFailureNotificationTitle());
                }
                // The status is stored as the converter's integer, so the status filters in the
                // queries below depend on that mapping.
                statement.bindLong(8, FileUploadConverter.uploadStatusToInt(value.getStatus()));
                statement.bindLong(9, value.getCreatedAt());
            }
        };
        this.__updateAdapterOfUploadRequestEntity = new EntityDeletionOrUpdateAdapter<UploadRequestEntity>(__db) {
            @Override
            public String d() {
                // OR ABORT stops only this statement on a constraint violation. A request_id that
                // matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `upload_request` SET `request_id` = ?,`ref_id` = ?,`module` = ?,`tag` = ?,`extras` = ?,`progress_notification_title` = ?,`failure_notification_title` = ?,`upload_status` = ?,`createdAt` = ? WHERE `request_id` = ?";
            }

            @Override
            public void g(SqlStatement statement, UploadRequestEntity value) {
                statement.bindLong(1, value.getRequestId());
                if (value.getRefId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRefId());
                }
                if (value.getModule() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getModule());
                }
                if (value.getTag() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTag());
                }
                final byte[] _tmp = ExtrasCodec.encode(value.getExtras());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, _tmp);
                }
                if (value.getProgressNotificationTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getProgressNotificationTitle());
                }
                if (value.getFailureNotificationTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getFailureNotificationTitle());
                }
                statement.bindLong(8, FileUploadConverter.uploadStatusToInt(value.getStatus()));
                statement.bindLong(9, value.getCreatedAt());
                // Position 10 feeds the WHERE clause with the same id bound to SET at position 1,
                // so this path can never change a row's request_id.
                statement.bindLong(10, value.getRequestId());
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String d() {
                // Only rows whose stored status is 1 are rewritten. Every such row gets the new
                // status at once, whatever its request.
                final String _query = "UPDATE upload_request set upload_status=? where upload_status IN (1)";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String d() {
                final String _query = "DELETE from upload_request where request_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String d() {
                final String _query = "DELETE from upload_request";
                return _query;
            }
        };
    }

  @Override
  public void update(UploadRequestEntity request) {
    // Same bracket as every write here: c() before try, v() only after the statement returns
    // without throwing, and h() in finally either way.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUploadRequestEntity.handle(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(UploadRequestEntity request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadRequestEntity.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final UploadStatus status) {
    __db.assertNotSuspendingTransaction();
    // The shared prepared statement is taken before the bracket and handed back through f() in the
    // finally block, after h(). This keeps it reusable when the update throws.
    final SqlStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    _stmt.bindLong(1, (long) (FileUploadConverter.uploadStatusToInt(status)));
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Returns null when no row has this id. Only the first row is read, and no file_upload rows are
   * attached.
   */
  @Override
  public UploadRequestEntity getRequest(final int id) {
    final String _sql = "SELECT * from upload_request where request_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfExtras = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final int _cursorIndexOfProgressNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress_notification_title");
      final int _cursorIndexOfFailureNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "failure_notification_title");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // Columns are found by name, so this code does not depend on the column order of SELECT *.
      final UploadRequestEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpRequestId;
        _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
        final String _tmpRefId;
        _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        final String _tmpModule;
        _tmpModule = _cursor.getString(_cursorIndexOfModule);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final ExtrasCodec _tmpExtras;
        final byte[] _tmp;
        _tmp = _cursor.getBlob(_cursorIndexOfExtras);
        // The blob read back, including a NULL one, goes straight to the decoder.
        _tmpExtras = ExtrasCodec.decode(_tmp);
        final String _tmpProgressNotificationTitle;
        _tmpProgressNotificationTitle = _cursor.getString(_cursorIndexOfProgressNotificationTitle);
        final String _tmpFailureNotificationTitle;
        _tmpFailureNotificationTitle = _cursor.getString(_cursorIndexOfFailureNotificationTitle);
        final UploadStatus _tmpStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = FileUploadConverter.intToUploadStatus(_tmp_1);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new UploadRequestEntity(_tmpRequestId,_tmpRefId,_tmpModule,_tmpTag,_tmpExtras,_tmpProgressNotificationTitle,_tmpFailureNotificationTitle,_tmpStatus,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SqlStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, (long) id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SqlStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Like getRequest, but the request comes with its file_upload rows. Returns null when no row
   * matches. When one does, the files list is never null.
   */
  @Override
  public UploadRequestWithAttachments getWithAttachments(final int id) {
    final String _sql = "SELECT * from upload_request where request_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRequestId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
        final int _cursorIndexOfRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
        final int _cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "module");
        final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfExtras = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
        final int _cursorIndexOfProgressNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress_notification_title");
        final int _cursorIndexOfFailureNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "failure_notification_title");
        final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
        final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>> _collectionFiles = new androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>>();
        // First pass: register each request_id as a key with an empty list. The relation fetch
        // then fills those same lists.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          // The key is read as a long here and again at the lookup below, although the entity
          // keeps request_id as an int.
          _tmpKey = _cursor.getLong(_cursorIndexOfRequestId);
          ArrayList<FileUploadEntity> _tmpFilesCollection = _collectionFiles.get(_tmpKey);
          if (_tmpFilesCollection == null) {
            _tmpFilesCollection = new ArrayList<FileUploadEntity>();
            _collectionFiles.put(_tmpKey, _tmpFilesCollection);
          }
        }
        // Rewinds to before the first row so the second read starts from the top. Without it,
        // moveToFirst would still work here, but the loop in getAll would see no rows.
        _cursor.moveToPosition(-1);
        __fetchRelationshipfileUploadAsFileUploadEntity(_collectionFiles);
        final UploadRequestWithAttachments _result;
        if (_cursor.moveToFirst()) {
          final UploadRequestEntity _tmpRequest;
          final boolean _tmp;
          // A row in which every column is NULL yields a null request, but it is still paired with
          // a files list.
          _tmp = _cursor.isNull(_cursorIndexOfRequestId) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfModule) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfExtras) && _cursor.isNull(_cursorIndexOfProgressNotificationTitle) && _cursor.isNull(_cursorIndexOfFailureNotificationTitle) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCreatedAt);
          if (_tmp) {
            _tmpRequest = null;
          } else {
            final int _tmpRequestId;
            _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
            final String _tmpRefId;
            _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            final String _tmpModule;
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final ExtrasCodec _tmpExtras;
            final byte[] _tmp_1;
            _tmp_1 = _cursor.getBlob(_cursorIndexOfExtras);
            _tmpExtras = ExtrasCodec.decode(_tmp_1);
            final String _tmpProgressNotificationTitle;
            _tmpProgressNotificationTitle = _cursor.getString(_cursorIndexOfProgressNotificationTitle);
            final String _tmpFailureNotificationTitle;
            _tmpFailureNotificationTitle = _cursor.getString(_cursorIndexOfFailureNotificationTitle);
            final UploadStatus _tmpStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = FileUploadConverter.intToUploadStatus(_tmp_2);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _tmpRequest = new UploadRequestEntity(_tmpRequestId,_tmpRefId,_tmpModule,_tmpTag,_tmpExtras,_tmpProgressNotificationTitle,_tmpFailureNotificationTitle,_tmpStatus,_tmpCreatedAt);
          }
          final ArrayList<FileUploadEntity> _tmpFilesCollection_1;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfRequestId);
          final ArrayList<FileUploadEntity> _tmp_3 = _collectionFiles.get(_tmpKey_1);
          // A request with no file_upload rows gets a fresh empty list, never null.
          if (_tmp_3 == null) {
            _tmpFilesCollection_1 = new ArrayList<FileUploadEntity>();
          } else {
            _tmpFilesCollection_1 = _tmp_3;
          }
          _result = new UploadRequestWithAttachments(_tmpRequest,_tmpFilesCollection_1);
        } else {
          _result = null;
        }
        // Reached only after all mapping succeeds. An exception while decoding skips it, and h()
        // still runs.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns only requests whose stored status is 0, each with its file_upload rows. No match gives
   * an empty list, never null.
   */
  @Override
  public List<UploadRequestWithAttachments> getAll() {
    final String _sql = "SELECT * from upload_request where upload_status IN (0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRequestId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
        final int _cursorIndexOfRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
        final int _cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "module");
        final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfExtras = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
        final int _cursorIndexOfProgressNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress_notification_title");
        final int _cursorIndexOfFailureNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "failure_notification_title");
        final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
        final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>> _collectionFiles = new androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfRequestId);
          ArrayList<FileUploadEntity> _tmpFilesCollection = _collectionFiles.get(_tmpKey);
          if (_tmpFilesCollection == null) {
            _tmpFilesCollection = new ArrayList<FileUploadEntity>();
            _collectionFiles.put(_tmpKey, _tmpFilesCollection);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipfileUploadAsFileUploadEntity(_collectionFiles);
        // The count is used only to size the list; rows are added one per cursor row in order.
        final List<UploadRequestWithAttachments> _result = new ArrayList<UploadRequestWithAttachments>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UploadRequestWithAttachments _item;
          final UploadRequestEntity _tmpRequest;
          final boolean _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfRequestId) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfModule) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfExtras) && _cursor.isNull(_cursorIndexOfProgressNotificationTitle) && _cursor.isNull(_cursorIndexOfFailureNotificationTitle) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCreatedAt);
          if (_tmp) {
            _tmpRequest = null;
          } else {
            final int _tmpRequestId;
            _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
            final String _tmpRefId;
            _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            final String _tmpModule;
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final ExtrasCodec _tmpExtras;
            final byte[] _tmp_1;
            _tmp_1 = _cursor.getBlob(_cursorIndexOfExtras);
            _tmpExtras = ExtrasCodec.decode(_tmp_1);
            final String _tmpProgressNotificationTitle;
            _tmpProgressNotificationTitle = _cursor.getString(_cursorIndexOfProgressNotificationTitle);
            final String _tmpFailureNotificationTitle;
            _tmpFailureNotificationTitle = _cursor.getString(_cursorIndexOfFailureNotificationTitle);
            final UploadStatus _tmpStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = FileUploadConverter.intToUploadStatus(_tmp_2);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _tmpRequest = new UploadRequestEntity(_tmpRequestId,_tmpRefId,_tmpModule,_tmpTag,_tmpExtras,_tmpProgressNotificationTitle,_tmpFailureNotificationTitle,_tmpStatus,_tmpCreatedAt);
          }
          final ArrayList<FileUploadEntity> _tmpFilesCollection_1;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfRequestId);
          final ArrayList<FileUploadEntity> _tmp_3 = _collectionFiles.get(_tmpKey_1);
          if (_tmp_3 == null) {
            _tmpFilesCollection_1 = new ArrayList<FileUploadEntity>();
          } else {
            _tmpFilesCollection_1 = _tmp_3;
          }
          _item = new UploadRequestWithAttachments(_tmpRequest,_tmpFilesCollection_1);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Filters on tag and ref_id and leaves out rows with stored status 2. The module argument
   * position is taken by ref_id.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<UploadRequestWithAttachments>> observeByModuleAndTag(
      final String tag, final String refId) {
    final String _sql = "SELECT * from upload_request where tag=? AND ref_id=? AND upload_status!=(2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (refId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refId);
    }
    // Both tables the query reads are named, upload_request directly and file_upload through the
    // relation fetch.
    return androidx.room.CoroutinesRoom.createFlow(__db, true, new String[] {"file_upload","upload_request"}, new Callable<List<UploadRequestWithAttachments>>() {
      @Override
      public List<UploadRequestWithAttachments> call() throws Exception {
        // Each run of the callable opens and closes its own bracket and cursor but reuses
        // _statement and its bound arguments.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRequestId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
            final int _cursorIndexOfRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
            final int _cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "module");
            final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfExtras = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfProgressNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress_notification_title");
            final int _cursorIndexOfFailureNotificationTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "failure_notification_title");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
            final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>> _collectionFiles = new androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfRequestId);
              ArrayList<FileUploadEntity> _tmpFilesCollection = _collectionFiles.get(_tmpKey);
              if (_tmpFilesCollection == null) {
                _tmpFilesCollection = new ArrayList<FileUploadEntity>();
                _collectionFiles.put(_tmpKey, _tmpFilesCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipfileUploadAsFileUploadEntity(_collectionFiles);
            final List<UploadRequestWithAttachments> _result = new ArrayList<UploadRequestWithAttachments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final UploadRequestWithAttachments _item;
              final UploadRequestEntity _tmpRequest;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfRequestId) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfModule) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfExtras) && _cursor.isNull(_cursorIndexOfProgressNotificationTitle) && _cursor.isNull(_cursorIndexOfFailureNotificationTitle) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCreatedAt);
              if (_tmp) {
                _tmpRequest = null;
              } else {
                final int _tmpRequestId;
                _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
                final String _tmpRefId;
                _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
                final String _tmpModule;
                _tmpModule = _cursor.getString(_cursorIndexOfModule);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final ExtrasCodec _tmpExtras;
                final byte[] _tmp_1;
                _tmp_1 = _cursor.getBlob(_cursorIndexOfExtras);
                _tmpExtras = ExtrasCodec.decode(_tmp_1);
                final String _tmpProgressNotificationTitle;
                _tmpProgressNotificationTitle = _cursor.getString(_cursorIndexOfProgressNotificationTitle);
                final String _tmpFailureNotificationTitle;
                _tmpFailureNotificationTitle = _cursor.getString(_cursorIndexOfFailureNotificationTitle);
                final UploadStatus _tmpStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = FileUploadConverter.intToUploadStatus(_tmp_2);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _tmpRequest = new UploadRequestEntity(_tmpRequestId,_tmpRefId,_tmpModule,_tmpTag,_tmpExtras,_tmpProgressNotificationTitle,_tmpFailureNotificationTitle,_tmpStatus,_tmpCreatedAt);
              }
              final ArrayList<FileUploadEntity> _tmpFilesCollection_1;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfRequestId);
              final ArrayList<FileUploadEntity> _tmp_3 = _collectionFiles.get(_tmpKey_1);
              if (_tmp_3 == null) {
                _tmpFilesCollection_1 = new ArrayList<FileUploadEntity>();
              } else {
                _tmpFilesCollection_1 = _tmp_3;
              }
              _item = new UploadRequestWithAttachments(_tmpRequest,_tmpFilesCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run, because _statement must survive for the next run
            // of the query.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills, in place, the lists already stored in _map with file_upload rows whose
   * upload_request_id is one of the map's keys. Rows for other keys are ignored.
   */
  private void __fetchRelationshipfileUploadAsFileUploadEntity(
      final androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>> _map) {
    // An empty key set runs no query, since an IN () list would have nothing to bind.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound variables, so large key sets are queried in batches of 999
    if (_map.size() > 999) {
      // Example: 2500 keys run as batches of 999, 999 and 502. Each inner map holds at most 999
      // entries, so the nested call always takes the single-query path below.
      androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        // _tmpIndex counts entries in the current batch. It resets after each full batch, and
        // whatever is left after the loop is sent as the last, shorter batch.
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipfileUploadAsFileUploadEntity(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<FileUploadEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfileUploadAsFileUploadEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `file_id`,`upload_request_id`,`file_name`,`file_path`,`mime_type`,`attachment_type`,`upload_attachment_type`,`url`,`upload_status`,`delete_file_on_success`,`created_at`,`file_size` FROM `file_upload` WHERE `upload_request_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder is added per key, so _argCount below must equal the number of keys bound in
    // the loop.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1 and advance once per key, in the map's own order.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "upload_request_id");
      // A result of -1 is treated as an absent column. Without the key column, no row can be
      // matched to a request, so nothing is attached.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "file_id");
      final int _cursorIndexOfUploadRequestId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "upload_request_id");
      final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "file_name");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "file_path");
      final int _cursorIndexOfMimeType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "mime_type");
      final int _cursorIndexOfAttachmentType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "attachment_type");
      final int _cursorIndexOfUploadAttachmentType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "upload_attachment_type");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "upload_status");
      final int _cursorIndexOfDeleteFileOnSuccess = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "delete_file_on_success");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "file_size");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<FileUploadEntity> _tmpRelation = _map.get(_tmpKey);
        // Rows whose upload_request_id is not a key in _map are skipped.
        if (_tmpRelation != null) {
          final FileUploadEntity _item_1;
          final int _tmpFileId;
          // Any absent column falls back to 0, null or false instead of failing.
          if (_cursorIndexOfFileId == -1) {
            _tmpFileId = 0;
          } else {
            _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
          }
          final int _tmpUploadRequestId;
          if (_cursorIndexOfUploadRequestId == -1) {
            _tmpUploadRequestId = 0;
          } else {
            _tmpUploadRequestId = _cursor.getInt(_cursorIndexOfUploadRequestId);
          }
          final String _tmpFileName;
          if (_cursorIndexOfFileName == -1) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          final String _tmpFilePath;
          if (_cursorIndexOfFilePath == -1) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          final String _tmpMimeType;
          if (_cursorIndexOfMimeType == -1) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          }
          final AttachmentType _tmpAttachmentType;
          if (_cursorIndexOfAttachmentType == -1) {
            _tmpAttachmentType = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAttachmentType);
            _tmpAttachmentType = FileUploadConverter.toAttachmentType(_tmp);
          }
          final NoteType _tmpUploadAttachmentType;
          if (_cursorIndexOfUploadAttachmentType == -1) {
            _tmpUploadAttachmentType = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUploadAttachmentType);
            _tmpUploadAttachmentType = FileUploadConverter.toUploadAttachmentType(_tmp_1);
          }
          final String _tmpUrl;
          if (_cursorIndexOfUrl == -1) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final UploadStatus _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = FileUploadConverter.intToUploadStatus(_tmp_2);
          }
          final boolean _tmpDeleteFileOnSuccess;
          if (_cursorIndexOfDeleteFileOnSuccess == -1) {
            _tmpDeleteFileOnSuccess = false;
          } else {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeleteFileOnSuccess);
            // Any nonzero stored value counts as true.
            _tmpDeleteFileOnSuccess = _tmp_3 != 0;
          }
          final long _tmpCreatedAt;
          if (_cursorIndexOfCreatedAt == -1) {
            _tmpCreatedAt = 0L;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Long _tmpFileSize;
          if (_cursorIndexOfFileSize == -1) {
            _tmpFileSize = null;
          } else {
            // NULL is kept as a null Long instead of 0, so a missing size stays distinguishable
            // from a zero size.
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
          }
          _item_1 = new FileUploadEntity(_tmpFileId,_tmpUploadRequestId,_tmpFileName,_tmpFilePath,_tmpMimeType,_tmpAttachmentType,_tmpUploadAttachmentType,_tmpUrl,_tmpStatus,_tmpDeleteFileOnSuccess,_tmpCreatedAt,_tmpFileSize);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
