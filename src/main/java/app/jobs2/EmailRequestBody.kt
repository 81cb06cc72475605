package app.jobs2

import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/jobs/{job_uid}/card: the template, and the e-mail to send the card with.
 */
class EmailRequestBody(
    @SerializedName("template_uid") val templateUid: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("body") val body: String?
)
