package app.config

import ee.c_2

/**
 * All fields are nullable, so each must be checked before use.
 */
data class BreakConfiguration(
    @c_2("break_message")
    val breakMessage: String?,
    @c_2("require_facial_auth")
    val requireFacialAuth: Boolean?,
    @c_2("total_break_time")
    val totalBreakTime: Int?
)
