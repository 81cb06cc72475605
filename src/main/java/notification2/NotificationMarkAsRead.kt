package notification2

import ee.c_2

data class NotificationMarkAsRead(
    @c_2("notification_uids") val notificationUids: List<String>,
    @c_2("mark_all_read") val markAllRead: Boolean = false
)
