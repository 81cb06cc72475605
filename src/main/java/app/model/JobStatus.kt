package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT api/jobs that records a job's custom fields: the job uid and its fields under "job".
 */
class JobStatus(@SerializedName("job") var customFieldsRequest: UpdateCustomFieldsPayload? = null)
