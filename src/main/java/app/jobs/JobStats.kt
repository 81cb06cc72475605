package app.jobs

import ee.c_2

/**
 * All fields are nullable. Only bookedJobs, scheduledJobs, jobsByStatuses and jobsByRecurrence are
 * var, so only those can be reassigned after construction.
 */
data class JobStats(
    @c_2("total_jobs") val totalJobs: Int?,
    @c_2("booked_jobs") var bookedJobs: Int?,
    @c_2("scheduled_jobs") var scheduledJobs: Int?,
    @c_2("completed_jobs") val completedJobs: Int?,
    @c_2("closed_jobs") val closedJobs: Int?,
    @c_2("incomplete_jobs") val incompleteJobs: Int?,
    @c_2("on_progress") val onProgress: Int?,
    @c_2("yet_to_start") val yetToStart: Int?,
    @c_2("delayed") val delayed: Int?,
    @c_2("cancelled") val cancelled: Int?,
    @c_2("jobs_by_category") val jobsByCategory: List<JobsByCategory>?,
    @c_2("jobs_by_status") var jobsByStatuses: List<JobsByStatus>?,
    @c_2("jobs_by_customer_category") val jobsByCustomerCategory: List<JobsByCustomerCategory>?,
    @c_2("jobs_by_recurrence") var jobsByRecurrence: JobsByRecurrence?
)
