package app.dashboard.model

import app.jobs.DashboardStats
import app.jobs.RouteStats

/**
 * stats and routeStats are always present; each chart model is nullable, so any chart may be
 * absent.
 */
data class JobComponentsEntity(
    val stats: DashboardStats,
    val routeStats: List<RouteStats>,
    val jobsByTeamUiModel: JobsByTeamUiModel?,
    val jobsByUserUiModel: ChartViewModel?,
    val jobsByCustomerUiModel: BarChartSeries?,
    val jobsByCategoryUiModel: BarChartModel?,
    val jobsScheduledUiModel: JobsScheduledUiModel?,
    val jobsByTypeUiModel: JobsByTypeUiModel?
)
