package app.jobs

import ee.c_2

/**
 * jobCount is non-null, so every route always carries a RouteJobCount.
 */
data class RouteStats(
    @c_2("route_name")
    val routeName: String,
    @c_2("route_uid")
    val routeUid: String,
    @c_2("job_count")
    val jobCount: RouteJobCount
)
