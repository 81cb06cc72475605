/*
 * Holds an email to send, where the address is required and the subject and the body, keyed
 * email_body, are optional.
 */
package app.estimate

import com.google.gson.annotations.SerializedName

data class ShareDorvaVanRequest(
    @SerializedName("email")
    val email:String,
    @SerializedName("subject")
    val subject:String?,
    @SerializedName("email_body")
    val body:String?
)
