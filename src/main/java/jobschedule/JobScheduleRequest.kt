package jobschedule

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT api/jobs/schedule: the job's new start and end, and the reason given.
 */
class JobScheduleRequest(
    @SerializedName("job_uid") var jobUid: String? = null,
    @SerializedName("scheduled_start_time") var start: String? = null,
    @SerializedName("scheduled_end_time") var end: String? = null,
    @SerializedName("reason") var reason: String? = null
)
