/*
 * One job's entry in a message list: the job, its latest message, and an optional unread count
 * that stays null when not set.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class MessageJobGroup(
    @SerializedName("unread_count")
    var unreadCount: Int? = null,
    @SerializedName("job")
    var job: MessageJobGroupUserDetail,
    @SerializedName("recent_message")
    var recentMessage: MessageJobGroupRecentMessage
)
