/*
 * Request body that names a template by UID, with an optional email address, subject and body. The
 * Kotlin names subject and body map to the email_subject and email_body keys.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class JobCardRequest(
    @SerializedName("template_uid")
    val templateUid: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("email_subject")
    val subject: String?,
    @SerializedName("email_body")
    val body: String?
)
