/*
 * Carries six preformatted strings for timesheet status, punch-in, break and totals.
 */
package app.dashboard.model

data class TimeSheetUiModel(
    val currentStatus: String,
    val punchInTime: String,
    val breakTime: String,
    val timeElapsedText: String,
    val totalWorkTimeStr: String,
    val totalBreakTimeStr: String
)
