package jobduedate

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT api/jobs that sets a due date: {"job": {...}}.
 */
class JobDueDateWrapper(@SerializedName("job") val job: JobDueDateRequest)
