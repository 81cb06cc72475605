package app.config

import ee.c_2

/**
 * Every field is nullable, so readers must handle each one being absent.
 */
data class AutoCheckoutConfiguration(
    @c_2("enabled")
    val isEnabled: Boolean?,
    @c_2("check_out_after")
    val checkOutAfter: Int?,
    @c_2("check_out_by")
    val checkOutBy: String?,
    @c_2("check_out_type")
    val checkOutType: String?
)
