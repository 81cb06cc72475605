package app.tracking

import app.user.User
import com.google.gson.annotations.SerializedName

/**
 * @class UserLocation  is a data class used to create a user location model.
 *
 */
data class UserLocation(

    var isSelected: Boolean,

    @SerializedName("job_uid")
    var jobUid: String?,

    @SerializedName("track_time")
    var trackTime: String,

    @SerializedName("latitude")
    var latitude: Double,

    @SerializedName("longitude")
    var longitude: Double,

    @SerializedName("address")
    var address: Any?,

    @SerializedName("battery")
    var battery: Int?,

    @SerializedName("is_offline") var isOffline: Int,

    @SerializedName("signal_strength")
    var signalStrength: String?,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("user")
    var user: User,

    var eta: String?,
)
