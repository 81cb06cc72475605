/*
 * Turns a queued upload request and its files into a Note, leaving noteUid empty and the single
 * attachment null, and carrying the request id and status.
 */
package app.note

import android.net.Uri
import app.common.DateUtils2
import app.upload.db.UploadRequestWithAttachments
import app.user.User
import java.io.File

fun UploadRequestWithAttachments.toNote(createdBy: User): Note {
    val attachments: List<NoteAttachment> = files.map { attachment ->
        val filePath = attachment.filePath
        val fileName = attachment.fileName
        val fileType = attachment.attachmentType.type
        // Sizes are in kilobytes: a stored byte count is divided by 1024, so 3072 bytes gives 3.0.
        val fileSize = if (attachment.fileSizeInBytes != null) {
            attachment.fileSizeInBytes!!.toFloat() / 1024
        } else {
            // Such attachments get size 0, so they never count as large files.
            if (filePath.startsWith("content")) { // size of content URIs is not resolved
                0f
            } else {
                // A file: URI is reduced to its path; anything else is read as a plain path, and
                // File.length gives 0 for a missing file.
                val file = if (filePath.startsWith("file")) {
                    val uri = Uri.parse(filePath)
                    File(uri.path!!)
                } else {
                    File(filePath)
                }
                file.length().toFloat() / 1024
            }
        }
        NoteAttachment(filePath, fileName, fileType, fileSize)
    }
    // Missing extras fall back to empty text, TEXT type and not private.
    val note = requestEntity.extras.getString("NOTE_CONTENT") ?: ""
    val noteType = requestEntity.extras.getString("NOTE_TYPE") ?: "TEXT"
    val isPrivate = requestEntity.extras.getBoolean("IS_PRIVATE", false)
    val createdAt = DateUtils2.formatUtcDateTime(requestEntity.createdAt)
    return Note(
        noteUid = "",
        attachment = null,
        attachments = attachments,
        note = note,
        noteType = noteType,
        createdBy = createdBy,
        createdAt = createdAt,
        isPrivate = isPrivate,
        uploadRequestId = requestEntity.requestId,
        uploadStatus = requestEntity.status
    )
}
