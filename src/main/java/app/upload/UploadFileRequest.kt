/*
 * Describes one file to upload, including its attachment types, optional MIME type and size, and
 * whether to delete the file after success. Equality, hashing and the text form all cover all
 * seven fields.
 */
package app.upload

import app.notes.model.AttachmentType
import note.NoteType

/**
 * Details of a file to upload
 */
class UploadFileRequest(
    val fileName: String,
    val filePath: String,
    val attachmentType: AttachmentType,
    val uploadAttachmentType: NoteType,
    val mimeType: String?,
    val deleteFileOnSuccess: Boolean,
    val fileSizeInBytes: Long?
) {
    /**
     * Compares every field, so two requests for the same path differ if any setting, such as
     * deleteFileOnSuccess, differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadFileRequest) return false

        if (fileName != other.fileName) return false
        if (filePath != other.filePath) return false
        if (attachmentType != other.attachmentType) return false
        if (uploadAttachmentType != other.uploadAttachmentType) return false
        if (mimeType != other.mimeType) return false
        if (deleteFileOnSuccess != other.deleteFileOnSuccess) return false
        if (fileSizeInBytes != other.fileSizeInBytes) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31: a null MIME type or size adds 0, and the flag adds 1
     * or 0. This keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + attachmentType.hashCode()
        result = 31 * result + uploadAttachmentType.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (if (deleteFileOnSuccess) 1 else 0)
        result = 31 * result + (fileSizeInBytes?.hashCode() ?: 0)
        return result
    }

    /**
     * The text includes the full file path.
     */
    override fun toString(): String {
        return "UploadFileRequest(fileName=$fileName, filePath=$filePath, attachmentType=$attachmentType, uploadAttachmentType=$uploadAttachmentType, mimeType=$mimeType, deleteFileOnSuccess=$deleteFileOnSuccess, fileSizeInBytes=$fileSizeInBytes)"
    }


}
