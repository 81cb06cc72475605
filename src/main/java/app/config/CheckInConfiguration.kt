/*
 * Check-in message and facial authentication flag, both nullable and read by Gson.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class CheckInConfiguration(
    @SerializedName("check_in_message")
    val checkInMessage: String?,
    @SerializedName("require_facial_auth")
    val requireFacialAuth: Boolean?
)
