/*
 * Gson request body describing a device by id, token, type, manufacturer and model, each a mutable
 * nullable field defaulting to null.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

data class DeviceDetailRequest(
    @SerializedName("device_id")
    var deviceId: String? = null,
    @SerializedName("device_token")
    var deviceToken: String? = null,
    @SerializedName("device_type")
    var deviceType: String? = null,
    @SerializedName("device_manufacturer")
    var deviceManufacturer: String? = null,
    @SerializedName("device_model")
    var deviceModel: String? = null
)
