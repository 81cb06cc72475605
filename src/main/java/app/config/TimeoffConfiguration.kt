/*
 * Time-off settings read by Gson: an enable flag plus nested maximum-period and cut-off rules,
 * each nullable.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class TimeoffConfiguration(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("max_period")
    val maxPeriod: TimeoffMaxPeriodConfiguration?,
    @SerializedName("cut_off_period")
    val cutOffPeriod: TimeoffCutoffPeriodConfiguration?,
)
