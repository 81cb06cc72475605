package model.course

import android.os.Parcelable
import app.user.User
import ee.c_2
import kotlinx.parcelize.Parcelize

/**
 * Only teamUid and teamName are required; every other field defaults to null.
 */
@Parcelize
data class Team(
    @c_2("team_uid") val teamUid: String,
    @c_2("team_name") val teamName: String,
    @c_2("team_description") val teamDescription: String? = null,
    @c_2("team_color") val teamColor: String? = null,
    @c_2("is_active") val isActive: Boolean? = null,
    @c_2("created_at") val createdAt: String? = null,
    @c_2("users") val users: List<User>? = null
) : Parcelable {
    /**
     * A null users list counts as 0, like an empty list.
     */
    val userCount: Int get() = users?.size ?: 0
}
