/*
 * Identifies a team within statistics by its uid and display name.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class StatTeam(
    @SerializedName("team_uid")
    val teamUid: String,
    @SerializedName("team_name")
    val teamName: String
)
