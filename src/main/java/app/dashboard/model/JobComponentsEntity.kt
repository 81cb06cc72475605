package app.dashboard.model

import app.jobs.DashboardStats
import app.jobs.RouteStats

/**
 * stats and jobsByRoute are always present; each chart model is nullable, so any chart may be
 * absent.
 */
data class JobComponentsEntity(
    val stats: DashboardStats,
    val jobsByRoute: List<RouteStats>,
    val jobsByTeam: JobsByTeamUiModel?,
    val jobsByUser: ChartViewModel?,
    val jobsByCustomerCategory: BarChartSeries?,
    val jobsByCategory: BarChartModel?,
    val jobsScheduled: JobsScheduledUiModel?,
    val jobsByRecurrence: JobsByTypeUiModel?
)
