/*
 * Holds a team that Gson fills from snake_case JSON keys and that @Parcelize lets Android pass
 * between components; only uid and name are required, and the rest default to null.
 */
package model.course

import android.os.Parcelable
import app.user.User
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Team(
    @SerializedName("team_uid") val teamUid: String,
    @SerializedName("team_name") val teamName: String,
    @SerializedName("team_description") val teamDescription: String? = null,
    @SerializedName("team_color") val teamColor: String? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("users") val users: List<User>? = null
) : Parcelable {
    /**
     * Computed from the users list and not serialized as a field, so a null list gives 0 and three
     * users give 3.
     */
    val userCount: Int get() = users?.size ?: 0
}
