package jobstatus

import com.google.gson.annotations.SerializedName

/**
 * Body of a job status rollback (PUT api/jobs/{job_uid}/status/rollback): the status entry taken back.
 */
class StatusRollbackWrapper(@SerializedName("status_uid") val statusUid: String)
