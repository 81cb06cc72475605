/*
 * Groups two lists of counts, one by user and one by team.
 */
package app.dashboard.model

import app.jobs.CountByTeam
import app.jobs.CountByUser

data class JobsCountByTeamUser(
    val countByUsers: List<CountByUser>,
    val countByTeam: List<CountByTeam>
)
