package app.model

import app.model.request.CustomFieldRequest
import com.google.gson.annotations.SerializedName

/** The job part of PUT api/jobs for custom fields: which job, and all its field values. */
class UpdateCustomFieldsPayload(
    @SerializedName("custom_fields") val customFields: List<CustomFieldRequest>,
    @SerializedName("job_uid") val jobUid: String,
)
