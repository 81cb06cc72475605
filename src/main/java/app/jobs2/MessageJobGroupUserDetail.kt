/*
 * Job summary shown with a message group: its UID, title, assigned users and an optional work
 * order number. The Kotlin name title maps to the job_title key.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class MessageJobGroupUserDetail(
    @SerializedName("assigned_users")
    var assignedUsers: List<JobDetailsAssignedTo>,
    @SerializedName("job_uid")
    var jobUid: String,
    @SerializedName("job_title")
    var title: String,
    @SerializedName("work_order_number")
    var workOrderNumber: Int? = null
)
