/*
 * Automatic check-out settings read by Gson; every field is nullable, so a missing JSON key yields
 * null.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class AutoCheckoutConfiguration(
    @SerializedName("enabled")
    val isEnabled: Boolean?,
    @SerializedName("check_out_after")
    val checkOutAfter: Int?,
    @SerializedName("check_out_by")
    val checkOutBy: String?,
    @SerializedName("check_out_type")
    val checkOutType: String?
)
