package app.config

import ee.c_2

/**
 * autoCheckOut nests its own settings and, like every field here, may be null.
 */
data class CheckOutConfiguration(
    @c_2("get_employee_feedback")
    val getEmployeeFeedback: Boolean?,
    @c_2("check_out_message")
    val checkOutMessage: String?,
    @c_2("require_facial_auth")
    val requireFacialAuth: Boolean?,
    @c_2("auto_check_out")
    val autoCheckOut: AutoCheckoutConfiguration?
)
