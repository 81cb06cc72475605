package app.jobs2

import ee.c_2

/**
 * Pairs a date string with its job count; neither value is checked.
 */
data class JobCount(
    @c_2("date") val date: String,
    @c_2("jobs") val jobs: Int
)
