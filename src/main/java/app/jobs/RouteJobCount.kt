/*
 * Holds job counts for one route by stage, from scheduled through closed, plus a total. Every
 * field is nullable, so a missing key gives null, not 0.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class RouteJobCount(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("scheduled")
    val scheduled: Int?,
    @SerializedName("new")
    val new: Int?,
    @SerializedName("on_my_way")
    val onMyWay: Int?,
    @SerializedName("started")
    val started: Int?,
    @SerializedName("completed")
    val completed: Int?,
    @SerializedName("closed")
    val closed: Int?
)
