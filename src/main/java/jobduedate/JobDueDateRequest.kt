package jobduedate

import com.google.gson.annotations.SerializedName

/**
 * The due date of one job.
 */
class JobDueDateRequest(
    @SerializedName("due_date") val dueDate: String,
    @SerializedName("job_uid") val jobUid: String
)
