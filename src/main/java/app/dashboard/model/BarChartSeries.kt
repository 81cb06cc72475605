package app.dashboard.model

import app.jobs.JobsByCustomerCategory

/**
 * The dashboard's jobs-by-customer-category bar chart, highest first.
 */
data class BarChartSeries(
    val items: List<JobsByCustomerCategory>
)
