package jobstatus

/**
 * Body of a job status rollback (PUT api/jobs/{job_uid}/status/rollback).
 */
class StatusRollbackWrapper
