package report

import com.google.gson.annotations.SerializedName

/**
 * One in-app notification of the user (api/user_notifications): what it is about (type and the uid
 * of that record) and whether it was seen or read. isSeen is also set locally once the
 * user opens it.
 */
data class ReportItem(
    @SerializedName("notification_uid")
    val notificationId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("module_uid")
    val uid: String?,
    @SerializedName("is_read")
    val isRead: Boolean,
    @SerializedName("is_seen")
    var isSeen: Boolean
)
