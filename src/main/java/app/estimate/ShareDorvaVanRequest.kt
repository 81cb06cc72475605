package app.estimate

import ee.c_2

/**
 * Only email is required; subject and body may be null.
 */
data class ShareDorvaVanRequest(
    @c_2("email")
    val email:String,
    @c_2("subject")
    val subject:String?,
    @c_2("email_body")
    val body:String?
)
