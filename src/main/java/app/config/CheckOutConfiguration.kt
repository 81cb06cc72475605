/*
 * Check-out settings read by Gson, nesting the automatic check-out block; checkConflicts alone
 * also defaults to null, so code can build it without that argument.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class CheckOutConfiguration(
    @SerializedName("get_employee_feedback")
    val getEmployeeFeedback: Boolean?,
    @SerializedName("check_out_message")
    val checkOutMessage: String?,
    @SerializedName("require_facial_auth")
    val requireFacialAuth: Boolean?,
    @SerializedName("auto_check_out")
    val autoCheckOut: AutoCheckoutConfiguration?,
    @SerializedName("check_conflicts")
    val checkConflicts: Boolean? = null
)
