package model.course

import android.os.Parcelable
import ee.c_2
import kotlinx.parcelize.Parcelize

/**
 * Stores userCount as a plain Int, where Team derives it from its users list.
 */
@Parcelize
data class TeamSummary(
    @c_2("team_color") val teamColor: String?,
    @c_2("team_description") val teamDescription: String?,
    @c_2("team_name") val teamName: String,
    @c_2("team_uid") val teamUid: String,
    @c_2("user_count") val userCount: Int
) : Parcelable
