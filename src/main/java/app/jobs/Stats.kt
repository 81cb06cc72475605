/*
 * Top-level statistics grouping the job, customer, feedback and job-type sections with a due-job
 * count, each of them nullable.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class Stats(
    @SerializedName("jobs")
    val jobs: JobStats?,
    @SerializedName("customers")
    val customers: CustomerStats?,
    @SerializedName("customer_feedback")
    val customerFeedback: CustomerFeedback?,
    @SerializedName("jobs_by_type")
    val jobsByType: JobsByType?,
    @SerializedName("due_jobs")
    val dueJobs: Int?
)
