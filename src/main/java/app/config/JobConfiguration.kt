/*
 * Job-record rules read by Gson: facial authentication and check-in for viewing jobs,
 * allow_fe_create and allow_fe_edit permissions, and a job prefix, all nullable.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class JobConfiguration(
    @SerializedName("require_facial_auth_to_view_jobs")
    val requireFacialAuthToViewJobs: Boolean?,
    @SerializedName("view_jobs_without_check_in")
    val viewJobsWithoutCheckIn: Boolean?,
    @SerializedName("allow_fe_create")
    val isAllowedToCreateJob: Boolean?,
    @SerializedName("allow_fe_edit")
    val isAllowedToEditJob: Boolean?,
    @SerializedName("prefix")
    val prefix: String?
)
