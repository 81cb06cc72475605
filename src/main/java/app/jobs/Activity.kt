/*
 * One activity entry as Gson maps it from JSON; only the action uid and creation time are declared
 * non-null, and the other fields may be null.
 */
package app.jobs

import app.user.User
import com.google.gson.annotations.SerializedName

data class Activity(
    @SerializedName("activity_module")
    val activityModule: String?,
    @SerializedName("activity_type")
    val activityType: String?,
    @SerializedName("activity_action_uid")
    val activityActionUid: String,
    @SerializedName("activity_message")
    val activityMessage: String?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("users")
    val users: User?
)
