/*
 * Request body that names a job, a message UID value and a mark-all flag. Each field defaults to
 * null, so any of them can be left unset.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class MessageMarkAsRead(
    @SerializedName("job_uid")
    val jobUid: String? = null,
    @SerializedName("message_uid")
    val messageUids: String? = null,
    @SerializedName("mark_all_read")
    val markAllAsRead: Boolean? = null
)
