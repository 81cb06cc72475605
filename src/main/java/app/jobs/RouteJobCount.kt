package app.jobs

import ee.c_2

/**
 * Every count is nullable, and nothing here checks that the others add up to total.
 */
data class RouteJobCount(
    @c_2("total")
    val total: Int?,
    @c_2("scheduled")
    val scheduled: Int?,
    @c_2("new")
    val new: Int?,
    @c_2("on_my_way")
    val onMyWay: Int?,
    @c_2("started")
    val started: Int?,
    @c_2("completed")
    val completed: Int?,
    @c_2("closed")
    val closed: Int?
)
