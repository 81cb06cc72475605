package app.remote

import com.google.gson.annotations.SerializedName

/**
 * * [email] - `OPTIONAL`
 * * [subject] - `OPTIONAL`
 * * [body] - `OPTIONAL`
 */
data class AssetCardRequest(
    @SerializedName("template_uid")
    val templateUid: String,

    @SerializedName("email")
    val email: String?,

    @SerializedName("email_subject")
    val subject: String?,

    @SerializedName("email_body")
    val body: String?,
)
