package app.config

import com.google.gson.annotations.SerializedName

/**
 * The company's timesheet settings (CompanyConfiguration.timesheet): whether timesheets are on, the
 * time-off rules and, per punch action, its message and whether it needs facial auth (settings
 * holds the check-out's).
 */
data class RecurringJob(
    @SerializedName("enabled")
    val isEnabled: Boolean?,
    @SerializedName("timeoff")
    val timeoff: TimeoffConfiguration?,
    @SerializedName("settings")
    val settings: CheckOutConfiguration? = null,
    @SerializedName("check_in")
    val checkIn: CheckInConfiguration? = null,
    @SerializedName("break")
    val breakSettings: BreakConfiguration? = null,
    @SerializedName("resume_work")
    val resumeWork: ResumeWorkConfiguration? = null
)
