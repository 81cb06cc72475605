package app.config

import ee.c_2

/**
 * A single nullable flag, so null must be handled alongside true and false.
 */
data class ResumeWorkConfiguration(
    @c_2("require_facial_auth")
    val requireFacialAuth: Boolean?
)
