package app.config

import ee.c_2

/**
 * Both fields are nullable; a null requireFacialAuth must be handled by callers.
 */
data class CheckInConfiguration(
    @c_2("check_in_message")
    val checkInMessage: String?,
    @c_2("require_facial_auth")
    val requireFacialAuth: Boolean?
)
