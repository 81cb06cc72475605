/*
 * Time-off cut-off rule read by Gson: enable flag and day count.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class TimeoffCutoffPeriodConfiguration(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("days")
    val days: Int?
)
