package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * @class DorvaVanAttachmentRequest is a data class that represents the request data for an estimate attachment.
 * DorvaVanAttachmentRequest has attributes for the file name (content) and url
 */
data class DorvaVanAttachmentRequest(
    @SerializedName("file_name")
    val content: String,

    @SerializedName("url")
    val url: String,
)
