package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a job status rollback (PUT api/jobs/{job_uid}/status/rollback, suspending form): the status entry deleted.
 */
class JobPriorityRequest(@SerializedName("status_uid") val statusUid: String)
