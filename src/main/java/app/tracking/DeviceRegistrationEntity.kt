/*
 * Wraps a DeviceDetailRequest so it serializes nested under a device key.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

data class DeviceRegistrationEntity(
    @SerializedName("device")
    val deviceRegistrationRequest: DeviceDetailRequest,
)
