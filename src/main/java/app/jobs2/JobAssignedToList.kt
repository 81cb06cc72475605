/*
 * Wraps the list of users a job is assigned to under the assigned_to key. The list stays null
 * until it is set.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class JobAssignedToList(
    @SerializedName("assigned_to")
    var assignedTo: List<JobDetailsAssignedTo>? = null
)
