/*
 * Time-off limits read by Gson: enable flag, consecutive-day maximum and monthly maximum, all
 * nullable.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class TimeoffMaxPeriodConfiguration(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("max_consecutive_days")
    val maxConsecutiveDays: Int?,
    @SerializedName("max_per_month")
    val maxPerMonth: Int?
)
