package app.dashboard.model

import app.jobs.JobsByCategory

/**
 * The dashboard's jobs-by-category bar chart, highest first.
 */
data class BarChartModel(
    val items: List<JobsByCategory>
)
