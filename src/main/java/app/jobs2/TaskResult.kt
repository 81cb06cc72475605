package app.jobs2

import app.model.JobSubmission
import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/template/preview: the submission the template is filled from.
 */
class TaskResult(@SerializedName("job") val job: JobSubmission)
