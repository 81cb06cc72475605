package app.dashboard.model

import app.jobs.CountByUser

/**
 * The dashboard's jobs-by-user chart: one count per user, highest first.
 */
data class ChartViewModel(
    val counts: List<CountByUser>
)
