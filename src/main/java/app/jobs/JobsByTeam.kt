package app.jobs

import ee.c_2

/**
 * Both lists are non-null, and team and user counts are kept separately.
 */
data class JobsByTeam(
    @c_2("count_by_teams_status")
    val countByTeams: List<CountByTeam>,
    @c_2("count_by_users_status")
    val countByUsers: List<CountByUser>
)
