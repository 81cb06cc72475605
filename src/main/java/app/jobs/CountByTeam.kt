/*
 * Pairs a team with its count statistics; either may be null.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class CountByTeam(
    @SerializedName("team")
    val team: StatTeam?,
    @SerializedName("stats")
    val stats: CountByTeamsUsersStats?
)
