package activitylog

import com.google.gson.annotations.SerializedName

/**
 * One entry of the activity log (api/activities): what happened to which record of which module,
 * by whom and when.
 */
data class ActivityItem(
    @SerializedName("activity_module")
    val activityModule: String?,
    @SerializedName("activity_type")
    val activityType: String?,
    @SerializedName("activity_action_uid")
    val activityActionUid: String?,
    @SerializedName("activity_message")
    val activityMessage: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("users")
    val users: Users?
) {
    /** The user who did it; [name] is the first and last name joined. */
    data class Users(
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?
    ) {
        val name: String
            get() = listOfNotNull(firstName, lastName).joinToString(" ")
    }
}
