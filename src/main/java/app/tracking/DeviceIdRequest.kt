package app.tracking

import com.google.gson.annotations.SerializedName

/** The body of a logout: the device whose push registration ends with the session. */
data class DeviceIdRequest(
    @SerializedName("device_id") val deviceId: String
)
