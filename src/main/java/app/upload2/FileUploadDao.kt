package app.upload2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Update

/**
 * Room DAO for queued file uploads, stored in the FileUpload table.
 */
@Dao
interface FileUploadDao {

    /**
     * Rows passed with fileId 0 get a generated key.
     */
    @Insert
    fun insertAll(entities: List<FileUploadEntity>)

    /**
     * Returns an empty list when no file has this request id.
     */
    @TypeConverters(FileUploadConverter::class)
    @Query("SELECT * FROM FileUpload where uploadRequestId = :uploadRequestId")
    fun getByUploadRequestId(uploadRequestId: Int): List<FileUploadEntity>

    /**
     * Room matches the row to delete by its primary key, fileId.
     */
    @Delete
    fun delete(entity: FileUploadEntity)

    /**
     * Room matches the row to update by its primary key, fileId; of a stored file only its url and
     * status change.
     */
    @Update
    fun update(entity: FileUploadEntity)

    @TypeConverters(FileUploadConverter::class)
    @Query("UPDATE FileUpload SET status = :status WHERE status IN (1)")
    fun updateStatus(status: UploadStatus)
}
