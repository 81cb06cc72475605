package app.model

/**
 * Body of PUT api/jobs that records a job's custom fields.
 */
class JobStatus
