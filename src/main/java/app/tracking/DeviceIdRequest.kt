package app.tracking

import com.google.gson.annotations.SerializedName

/** The body of a sign-out: the device whose push registration the server drops. */
data class DeviceIdRequest(
    @SerializedName("device_id") val deviceId: String
)
