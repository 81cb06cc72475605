package app.config2

/**
 * Today's punches in short: the last punch type and time, the last break's start, and the minutes
 * worked and on break. ConfigManager computes it and keeps it in preferences.
 */
class TimesheetSummary {
    var lastTypeOfCheck: String? = null
    var lastCheckTime: Long = 0
    var lastBreakTime: Long = 0
    var workMinutes: Long = 0
    var breakMinutes: Long = 0
    var requiredPunchOutTime: Long = 0
    val isPunchedOut: Boolean
        get() = lastTypeOfCheck == app.common.PunchType.PUNCHED_OUT.toString()
    val isPunchedIn: Boolean
        get() = lastTypeOfCheck != null && !isPunchedOut
}
