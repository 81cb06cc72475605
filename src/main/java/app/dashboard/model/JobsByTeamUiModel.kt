package app.dashboard.model

import app.jobs.CountByTeam

/**
 * The dashboard's jobs-by-team chart: one count per team, highest first.
 */
data class JobsByTeamUiModel(
    val teams: List<CountByTeam>
)
