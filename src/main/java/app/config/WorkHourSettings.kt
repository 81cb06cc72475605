package app.config

import com.google.gson.annotations.SerializedName

/** The company's work-hour settings (CompanyConfiguration.workHourSettings); missing flags read false. */
data class WorkHourSettings(
    @SerializedName("enabled")
    val isWorkHourEnabled: Boolean,
    @SerializedName("attendance_enabled")
    val isAttendanceEnabled: Boolean,
    @SerializedName("reminder_enabled")
    val isReminderEnabled: Boolean
)
