/*
 * Holds job dashboard statistics that Gson reads from JSON. They cover counts for each job state,
 * breakdown lists by category, status and customer category, and a split between one-time and
 * recurring jobs. A missing key gives null, not zero.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

/**
 * bookedJobs, scheduledJobs, jobsByStatuses and jobsByRecurrence are var, so they can be
 * reassigned after parsing; the rest are read-only.
 */
data class JobStats(
    @SerializedName("total_jobs") val totalJobs: Int?,
    @SerializedName("booked_jobs") var bookedJobs: Int?,
    @SerializedName("scheduled_jobs") var scheduledJobs: Int?,
    @SerializedName("completed_jobs") val completedJobs: Int?,
    @SerializedName("closed_jobs") val closedJobs: Int?,
    @SerializedName("incomplete_jobs") val incompleteJobs: Int?,
    @SerializedName("on_progress") val onProgress: Int?,
    @SerializedName("yet_to_start") val yetToStart: Int?,
    @SerializedName("delayed") val delayed: Int?,
    @SerializedName("cancelled") val cancelled: Int?,
    @SerializedName("jobs_by_category") val jobsByCategory: List<JobsByCategory>?,
    @SerializedName("jobs_by_status") var jobsByStatuses: List<JobsByStatus>?,
    @SerializedName("jobs_by_customer_category") val jobsByCustomerCategory: List<JobsByCustomerCategory>?,
    @SerializedName("jobs_by_recurrence") var jobsByRecurrence: JobsByRecurrence?
)
