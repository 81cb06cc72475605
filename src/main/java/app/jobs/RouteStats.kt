/*
 * Identifies a route by name and uid and attaches its RouteJobCount breakdown.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class RouteStats(
    @SerializedName("route_name")
    val routeName: String,
    @SerializedName("route_uid")
    val routeUid: String,
    @SerializedName("job_count")
    val jobCount: RouteJobCount
)
