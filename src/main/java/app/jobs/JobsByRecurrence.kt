package app.jobs

import ee.c_2

/**
 * Both counts are nullable vars, so either may be null or reassigned later.
 */
data class JobsByRecurrence(
    @c_2("one_time")
    var oneTime: Int?,
    @c_2("recurring")
    var recurring: Int?
)
