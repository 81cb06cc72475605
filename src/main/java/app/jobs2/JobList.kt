package app.jobs2

/** A list of jobs. */
class JobList : ArrayList<JobDetail>()
