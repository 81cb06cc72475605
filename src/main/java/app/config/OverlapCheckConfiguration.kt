package app.config

import com.google.gson.annotations.SerializedName

/** Whether a job scheduled for oneself is checked against one's timesheet entries in that time. */
data class OverlapCheckConfiguration(
    @SerializedName("enabled")
    val enabled: Boolean?
)
