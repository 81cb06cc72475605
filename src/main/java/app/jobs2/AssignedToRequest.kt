package app.jobs2

import com.google.gson.annotations.SerializedName

/**
 * A job's assignees as one object: the argument of the assignee list dialog.
 */
class AssignedToRequest(@SerializedName("assigned_to") val assignees: List<JobDetailsAssignedTo>)
