package app.jobs

import ee.c_2

/**
 * Both counts are non-nullable Ints, unlike the nullable counts in JobStats.
 */
data class JobsByType(
    @c_2("new")
    val newVisit: Int,
    @c_2("revisit")
    val revisit: Int
)
