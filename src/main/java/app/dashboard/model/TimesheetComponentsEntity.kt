package app.dashboard.model

import app.jobs.EmployeeFeedback
import app.jobs.UserStats
import app.timesheet.model.UserEnrollment
import timeoff.Timeoff

/**
 * Only timesheetOverview may be null; employeeFeedback itself is non-null, though its entries
 * may be null.
 */
data class TimesheetComponentsEntity(
    val timesheetOverview: UserStats?,
    val timeoffRequests: ArrayList<Timeoff>,
    val approvedTimeoffs: ArrayList<Timeoff>,
    val defaulters:  ArrayList<UserEnrollment>,
    val employeeFeedback: ArrayList<EmployeeFeedback?>
)
