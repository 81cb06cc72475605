/*
 * Latest message in a job's conversation, with the send time kept as a string. The Kotlin property
 * sentBy reads the sender key and holds a LoggedInUserDetail. The text and type are optional.
 */
package app.jobs2

import app.user.LoggedInUserDetail
import com.google.gson.annotations.SerializedName

data class MessageJobGroupRecentMessage(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("sent_at")
    var sentAt: String,
    @SerializedName("sender")
    var sentBy: LoggedInUserDetail,
    @SerializedName("type")
    var type: String? = null
)
