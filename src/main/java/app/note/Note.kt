/*
 * A note with optional text and attachments; Gson fills the annotated fields, while
 * uploadRequestId and uploadStatus describe a local upload, as NoteMapper sets them.
 */
package app.note

import app.common.DateUtils2
import app.upload2.UploadStatus
import app.user.User
import com.google.gson.annotations.SerializedName

data class Note(
    @SerializedName("note_uid")
    val noteUid: String,
    @SerializedName("attachment")
    val attachment: String?,
    @SerializedName("attachments")
    val attachments: List<NoteAttachment>?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("note_type")
    val noteType: String,
    @SerializedName("created_by")
    val createdBy: User,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_private")
    val isPrivate: Boolean?,
    val uploadRequestId: Int,
    val uploadStatus: UploadStatus?,
) {
    /**
     * Recomputed from createdAt on every read and, being outside the constructor, ignored by
     * equals, copy and hashCode.
     */
    val formattedCreatedAt: String
        get() = DateUtils2.formatUtcStringAsLocalDateTime(createdAt)
}
