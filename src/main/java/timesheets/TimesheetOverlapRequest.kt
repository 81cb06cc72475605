package timesheets

/** A time range (timesheet format) checked against a user's timesheet entries; jobUid is the job being scheduled, none for a new one. */
data class TimesheetOverlapRequest(
    val startTime: String,
    val endTime: String,
    val userUid: String?,
    val jobUid: String?
)
