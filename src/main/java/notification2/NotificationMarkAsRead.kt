/*
 * Gson request body naming notification uids to mark read, or marking all read.
 */
package notification2

import com.google.gson.annotations.SerializedName

data class NotificationMarkAsRead(
    @SerializedName("notification_uids") val notificationUids: List<String>,
    @SerializedName("mark_all_read") val markAllRead: Boolean = false
)
