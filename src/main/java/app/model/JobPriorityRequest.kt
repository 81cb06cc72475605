package app.model

/**
 * Body of a job status rollback (PUT api/jobs/{job_uid}/status/rollback, suspending form).
 */
class JobPriorityRequest
