/*
 * Gson model of an upload result holding the stored path, an optional uid and a size.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

data class FileUploadResponse(

    @SerializedName("attachment_path") val attachmentPath: String,
    @SerializedName("attachment_uid") val attachmentUid: String?,
    @SerializedName("attachment_size") private val attachmentSize: Float?,


    ) {
    /**
     * Rounds the raw float size to the nearest Int, so 2.5 gives 3, and a missing size gives 0.
     */
    val size: Int get() = attachmentSize?.let { Math.round(it) } ?: 0
}
