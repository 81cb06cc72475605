package submittedforms

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/** One form submitted for an asset, as the asset's form history lists it. */
data class SubmittedForm(
    @SerializedName("submission_uid") val uid: String?,
    @SerializedName("form_name") val formName: String?,
    @SerializedName("created_by") val submittedBy: CreatedBy?,
    @SerializedName("job_uid") val jobUid: String?,
    @SerializedName("created_at") val createdAt: String?
)
