/*
 * Defines one FileUpload row, tying a local file to its upload request and tracking its status and
 * resulting url.
 */
package app.upload2

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.notes.model.AttachmentType
import note.NoteType

/**
 * Leaving fileId at 0 lets Room assign the key on insert.
 */
@Entity(tableName = "FileUpload")
data class FileUploadEntity(
    @PrimaryKey(autoGenerate = true)
    val fileId: Int = 0,
    val uploadRequestId: Int,
    val fileName: String,
    val filePath: String,
    val mimeType: String?,
    val attachmentType: AttachmentType,
    val uploadAttachmentType: NoteType,
    val url: String? = null,
    val status: UploadStatus,
    val deleteFileOnSuccess: Boolean,
    val createdAt: Long,
    val fileSizeInBytes: Long?,
)
