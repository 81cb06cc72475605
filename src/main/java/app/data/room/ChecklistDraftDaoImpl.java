/*
 * Stores checklist drafts in two tables: a header row in checklist_draft_by_status, keyed by
 * job_uid and job_status_uid, and value rows in checklist_draft_values that point back to it by
 * draft_id. Every write goes through one of the two insertion adapters or the shared delete
 * statement, each wrapped in its own transaction. getDraft reads the header rows and collects
 * their draft ids. It then calls loadDraftValues to attach the matching value rows and builds one
 * SyncResult from the first header row. insertDraft returns the header's row id, and value rows
 * must carry that id in draft_id for getDraft to find them.
 */
package app.data.room;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import entity.SyncFile;
import entity.SyncItem;
import entity.SyncResult;

import java.util.ArrayList;
import java.util.List;

public final class ChecklistDraftDaoImpl implements SyncService {
    private final RoomDatabase database;
    /**
     * Binds a SyncItem into an INSERT OR REPLACE on the header table. nullif turns a draft id of 0
     * into NULL, so 0 stands for no id yet. A non-zero id is written as given, and any unique-key
     * clash replaces the older row instead of failing.
     */
    private final EntityInsertionAdapter<SyncItem> draftByStatusInsertionAdapter;
    /**
     * Uses the same scheme for value rows: an id of 0 becomes NULL, draft_id is bound as given,
     * and each of the five text columns is bound as NULL when its getter returns null.
     */
    private final EntityInsertionAdapter<SyncFile> draftValuesInsertionAdapter;
    /**
     * Holds one compiled DELETE for reuse; each use acquires it, binds both uids and then releases
     * it.
     */
    private final SharedSQLiteStatement deleteByStatusStatement;

    public ChecklistDraftDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.draftByStatusInsertionAdapter = new EntityInsertionAdapter<SyncItem>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `checklist_draft_by_status` (`draft_id`,`job_uid`,`job_status_uid`) VALUES (nullif(?, 0),?,?)";
            }

            public void bind(SupportSQLiteStatement statement, SyncItem value) {
                statement.bindLong(1, (long) value.getDraftId());
                if (value.getJobUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getJobUid());
                }
                if (value.getJobStatusUid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getJobStatusUid());
                }
            }
        };
        this.draftValuesInsertionAdapter = new EntityInsertionAdapter<SyncFile>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `checklist_draft_values` (`field_name`,`field_value`,`meta_data`,`field_type`,`lookup_module`,`id`,`draft_id`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
            }

            public void bind(SupportSQLiteStatement statement, SyncFile value) {
                if (value.getFieldName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFieldName());
                }
                if (value.getFieldValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFieldValue());
                }
                if (value.getMetaData() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMetaData());
                }
                if (value.getFieldType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFieldType());
                }
                if (value.getLookupModule() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLookupModule());
                }
                statement.bindLong(6, (long) value.getId());
                statement.bindLong(7, (long) value.getDraftId());
            }
        };
        this.deleteByStatusStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE from checklist_draft_by_status where job_uid=? AND job_status_uid=?";
            }
        };
    }

    /**
     * Inserts one header inside a transaction and returns the row id reported for it; if an
     * exception is thrown, setTransactionSuccessful is skipped and endTransaction rolls the insert
     * back.
     */
    public long insertDraft(SyncItem entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.draftByStatusInsertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    public SyncResult getDraft(String jobUid, String jobStatusUid) {
        // Takes a query with two argument slots from Room's shared pool; the inner finally
        // releases it after the cursor closes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from checklist_draft_by_status where job_uid=? AND job_status_uid=?", 2);
        if (jobUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUid);
        }
        if (jobStatusUid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, jobStatusUid);
        }
        // Runs inside a transaction so that the header read here and the value read in
        // loadDraftValues see the same data.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
            try {
                int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_id");
                int _cursorIndexOfJobUid = CursorUtil.getColumnIndexOrThrow(_cursor, "job_uid");
                int _cursorIndexOfJobStatusUid = CursorUtil.getColumnIndexOrThrow(_cursor, "job_status_uid");
                LongSparseArray<ArrayList<SyncFile>> _collectionDraftValues = new LongSparseArray();
                // The first pass makes one empty list per distinct draft_id, so a draft that
                // appears in several header rows is fetched only once. Example: rows with draft
                // ids 5, 5 and 8 leave the keys 5 and 8.
                while (_cursor.moveToNext()) {
                    long _tmpKey = _cursor.getLong(_cursorIndexOfDraftId);
                    if (((ArrayList) _collectionDraftValues.get(_tmpKey)) == null) {
                        _collectionDraftValues.put(_tmpKey, new ArrayList());
                    }
                }
                // Rewinds to before the first row so that moveToFirst below starts again from the
                // top after the first pass.
                _cursor.moveToPosition(-1);
                loadDraftValues(_collectionDraftValues);
                SyncResult _result = null;
                // Only the first header row becomes the result; when no row matches, the method
                // returns null.
                if (_cursor.moveToFirst()) {
                    SyncItem _tmpDraftByStatus = null;
                    // The SyncItem is left null only when all three columns are NULL; a row with
                    // any value still produces one.
                    if (!(_cursor.isNull(_cursorIndexOfDraftId) && _cursor.isNull(_cursorIndexOfJobUid) && _cursor.isNull(_cursorIndexOfJobStatusUid))) {
                        _tmpDraftByStatus = new SyncItem(_cursor.getInt(_cursorIndexOfDraftId), _cursor.getString(_cursorIndexOfJobUid), _cursor.getString(_cursorIndexOfJobStatusUid));
                    }
                    // A draft id missing from the map falls back to an empty list, so the result
                    // never carries a null list.
                    ArrayList<SyncFile> _tmpDraftValuesCollection = (ArrayList) _collectionDraftValues.get(_cursor.getLong(_cursorIndexOfDraftId));
                    if (_tmpDraftValuesCollection == null) {
                        _tmpDraftValuesCollection = new ArrayList();
                    }
                    _result = new SyncResult(_tmpDraftByStatus, _tmpDraftValuesCollection);
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteDraft(String jobUid, String jobStatusUid) {
        this.database.assertNotSuspendingTransaction();
        // Binds the statement before the transaction starts and releases it in finally after the
        // transaction ends, so a failed delete still returns it for reuse.
        SupportSQLiteStatement _stmt = this.deleteByStatusStatement.acquire();
        // A null uid binds NULL, and job_uid=NULL is never true in SQL, so a null argument deletes
        // nothing.
        if (jobUid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, jobUid);
        }
        if (jobStatusUid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, jobStatusUid);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByStatusStatement.release(_stmt);
        }
    }

    public void insertDraftItems(List<SyncFile> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Writes all values in one transaction, so a failure part way through leaves none of
            // them written; an empty list commits without writing anything.
            this.draftValuesInsertionAdapter.insert((Iterable) entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Fills the lists already held in _map with the value rows whose draft_id is one of its keys.
     * It writes into those lists and returns nothing, and an empty map returns at once.
     */
    private void loadDraftValues(LongSparseArray<ArrayList<SyncFile>> _map) {
        if (!_map.isEmpty()) {
            // Splits the work above 999 keys, keeping each IN list within the 999 bound parameters
            // that SQLite allows by default. Example: 2500 keys give calls with 999, 999 and 502
            // keys, and the last batch is sent by the _tmpIndex > 0 check after the loop.
            if (_map.size() > 999) {
                // Query in batches of at most 999 keys
                LongSparseArray<ArrayList<SyncFile>> _tmpInnerMap = new LongSparseArray(999);
                int _limit = _map.size();
                int _tmpIndex = 0;
                int _mapIndex = 0;
                while (_mapIndex < _limit) {
                    // The inner map holds the same list objects as _map, so rows added in the
                    // nested call land in the caller's lists.
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                    _mapIndex++;
                    _tmpIndex++;
                    if (_tmpIndex == 999) {
                        loadDraftValues(_tmpInnerMap);
                        // A fresh map is needed after each flush; reusing the old one would send
                        // the keys already queried again.
                        _tmpInnerMap = new LongSparseArray(999);
                        _tmpIndex = 0;
                    }
                }
                if (_tmpIndex > 0) {
                    loadDraftValues(_tmpInnerMap);
                }
                return;
            }
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("SELECT `field_name`,`field_value`,`meta_data`,`field_type`,`lookup_module`,`id`,`draft_id` FROM `checklist_draft_values` WHERE `draft_id` IN (");
            int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            // Binds one argument per key, in map order, starting from index 1.
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
            int _argIndex = 1;
            for (int _mapIndex = 0; _mapIndex < _map.size(); _mapIndex++) {
                _stmt.bindLong(_argIndex, _map.keyAt(_mapIndex));
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
            try {
                // Without a draft_id column no row can be matched, so nothing is added; the
                // finally block still closes the cursor.
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "draft_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfFieldName = CursorUtil.getColumnIndex(_cursor, "field_name");
                int _cursorIndexOfFieldValue = CursorUtil.getColumnIndex(_cursor, "field_value");
                int _cursorIndexOfMetaData = CursorUtil.getColumnIndex(_cursor, "meta_data");
                int _cursorIndexOfFieldType = CursorUtil.getColumnIndex(_cursor, "field_type");
                int _cursorIndexOfLookupModule = CursorUtil.getColumnIndex(_cursor, "lookup_module");
                int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                int _cursorIndexOfDraftId = CursorUtil.getColumnIndex(_cursor, "draft_id");
                while (_cursor.moveToNext()) {
                    // Assigns each row by its draft_id and skips any row whose key is not in _map.
                    ArrayList<SyncFile> _tmpDraftValuesCollection = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpDraftValuesCollection != null) {
                        // A column missing from the cursor reads as null for text and as 0 for the
                        // two ids.
                        SyncFile _item = new SyncFile(_cursorIndexOfFieldName == -1 ? null : _cursor.getString(_cursorIndexOfFieldName), _cursorIndexOfFieldValue == -1 ? null : _cursor.getString(_cursorIndexOfFieldValue), _cursorIndexOfMetaData == -1 ? null : _cursor.getString(_cursorIndexOfMetaData), _cursorIndexOfFieldType == -1 ? null : _cursor.getString(_cursorIndexOfFieldType), _cursorIndexOfLookupModule == -1 ? null : _cursor.getString(_cursorIndexOfLookupModule), _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId), _cursorIndexOfDraftId == -1 ? 0 : _cursor.getInt(_cursorIndexOfDraftId));
                        _tmpDraftValuesCollection.add(_item);
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }
}
