/*
 * Lets Room store the upload enums in FileUpload columns: AttachmentType and NoteType as their
 * type strings, UploadStatus as a fixed integer code. Each pair of methods must stay inverse,
 * since stored rows are read back through the second.
 */
package app.upload2

import androidx.room.TypeConverter
import app.notes.model.AttachmentType
import note.NoteType

object FileUploadConverter {

    //To store AttachmentType to local db
    @TypeConverter
    @JvmStatic
    fun attachmentTypeToString(attachmentType: AttachmentType): String {
        return attachmentType.type
    }

    @TypeConverter
    @JvmStatic
    fun toAttachmentType(type: String): AttachmentType {
        // first throws NoSuchElementException when no AttachmentType matches the stored string,
        // unlike the NoteType reader below.
        return AttachmentType.values().first { it.type == type }
    }

    @TypeConverter
    @JvmStatic
    fun uploadStatusToInt(status: UploadStatus): Int {
        // Codes are set by hand, not taken from the ordinal, so reordering the enum leaves stored
        // rows intact; FileUploadDao.updateStatus matches the literal 1, so RUNNING must keep that
        // code.
        return when (status) {
            UploadStatus.QUEUED -> 0
            UploadStatus.RUNNING -> 1
            UploadStatus.SUCCESS -> 2
            UploadStatus.CANCELED -> 3
            UploadStatus.FAILED -> 4
        }
    }

    @TypeConverter
    @JvmStatic
    fun intToUploadStatus(value: Int): UploadStatus {
        return when (value) {
            0 -> UploadStatus.QUEUED
            1 -> UploadStatus.RUNNING
            2 -> UploadStatus.SUCCESS
            3 -> UploadStatus.CANCELED
            4 -> UploadStatus.FAILED
            else -> throw IllegalArgumentException("Could not convert $value to UploadStatus")
        }
    }

    //To store NoteType to local DB
    @TypeConverter
    @JvmStatic
    fun uploadAttachmentTypeToString(uploadAttachmentType: NoteType): String {
        return uploadAttachmentType.type
    }

    // Unknown types fall back to Others
    @TypeConverter
    @JvmStatic
    fun toUploadAttachmentType(type: String): NoteType {
        return NoteType.values().firstOrNull {
            it.type == type
        } ?: NoteType.Others
    }
}
