package app.notes.model

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for one note attachment; attachmentType is a plain String, so any value is
 * accepted, and default Gson settings leave out a null size.
 */
data class NoteAttachmentRequest(
    @SerializedName("attachment_name") val attachmentName: String,
    @SerializedName("attachment") val attachment: String,
    @SerializedName("attachment_type") val attachmentType: String,
    @SerializedName("attachment_size") val attachmentSize: Int?
)
