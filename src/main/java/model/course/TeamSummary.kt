package model.course

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Stores userCount as a plain Int, where Team derives it from its users list.
 */
@Parcelize
data class TeamSummary(
    @SerializedName("team_color") val teamColor: String?,
    @SerializedName("team_description") val teamDescription: String?,
    @SerializedName("team_name") val teamName: String,
    @SerializedName("team_uid") val teamUid: String,
    @SerializedName("user_count") val userCount: Int
) : Parcelable {
    /** The name a team is shown by (an employee row's subtitle). */
    fun displayName(): String = teamName
}
