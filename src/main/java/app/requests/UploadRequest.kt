package app.requests

import com.google.gson.annotations.SerializedName

/**
 * Links a file already uploaded (its path and uid from the upload response) to a record, by the
 * user who added it.
 */
data class UploadRequest(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("attachment") val attachment: String,
    @SerializedName("attachment_uid") val attachmentUid: String,
    @SerializedName("created_by") val createdBy: String,
)
