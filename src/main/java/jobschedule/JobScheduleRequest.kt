package jobschedule

/**
 * Body of PUT api/jobs/schedule.
 */
class JobScheduleRequest
