package app.config

import ee.c_2

/**
 * days may be present even when enabled is false or null.
 */
data class TimeoffCutoffPeriodConfiguration(
    @c_2("enabled")
    val enabled: Boolean?,
    @c_2("days")
    val days: Int?
)
