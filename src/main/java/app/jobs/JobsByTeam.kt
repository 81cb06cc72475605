/*
 * Holds job counts broken down by team status and by user status.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class JobsByTeam(
    @SerializedName("count_by_teams_status")
    val countByTeams: List<CountByTeam>,
    @SerializedName("count_by_users_status")
    val countByUsers: List<CountByUser>
)
