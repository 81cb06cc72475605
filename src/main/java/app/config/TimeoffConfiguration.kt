package app.config

import ee.c_2

/**
 * Both nested period settings may be null whatever enabled holds.
 */
data class TimeoffConfiguration(
    @c_2("enabled")
    val enabled: Boolean?,
    @c_2("max_period")
    val maxPeriod: TimeoffMaxPeriodConfiguration?,
    @c_2("cut_off_period")
    val cutOffPeriod: TimeoffCutoffPeriodConfiguration?,
)
