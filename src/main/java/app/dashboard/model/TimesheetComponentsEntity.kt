package app.dashboard.model

import app.jobs.EmployeeFeedback
import app.jobs.UserStats
import app.timesheet.model.UserEnrollment
import timeoff.Timeoff

/**
 * Only userStatsEntity may be null; employeeFeedbackList itself is non-null, though its entries
 * may be null.
 */
data class TimesheetComponentsEntity(
    val userStatsEntity: UserStats?,
    val timeoffRequests: ArrayList<Timeoff>,
    val approvedTimeoffRequest: ArrayList<Timeoff>,
    val timesheetDefaulters:  ArrayList<UserEnrollment>,
    val employeeFeedbackList: ArrayList<EmployeeFeedback?>
)
