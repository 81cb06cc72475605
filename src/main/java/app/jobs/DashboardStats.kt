package app.jobs

import com.google.gson.annotations.SerializedName

/**
 * The job statistics of the dashboard (api/dashboard/job_stats); every section may be absent.
 */
data class DashboardStats(
    @SerializedName("jobs")
    val jobs: JobStats?,
    @SerializedName("customers")
    val customerStats: CustomerStats?,
    @SerializedName("customer_feedback")
    val customerFeedback: CustomerFeedback?,
    @SerializedName("jobs_by_type")
    val jobsByType: JobsByType?,
    @SerializedName("due_jobs")
    @JvmField
    val dueJobs: Int?
)
