package app.config

import ee.c_2

/**
 * Each limit is nullable and stored apart from enabled.
 */
data class TimeoffMaxPeriodConfiguration(
    @c_2("enabled")
    val enabled: Boolean?,
    @c_2("max_consecutive_days")
    val maxConsecutiveDays: Int?,
    @c_2("max_per_month")
    val maxPerMonth: Int?
)
