package app.config

import com.google.gson.annotations.SerializedName

/**
 * The company's timesheet settings (CompanyConfiguration.timesheet): whether timesheets are on and
 * the time-off rules.
 */
data class RecurringJob(
    @SerializedName("enabled")
    val isEnabled: Boolean?,
    @SerializedName("timeoff")
    val timeoff: TimeoffConfiguration?,
    @SerializedName("settings")
    val settings: CheckOutConfiguration? = null
)
