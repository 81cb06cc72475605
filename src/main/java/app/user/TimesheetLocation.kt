package app.user

import com.google.gson.annotations.SerializedName

/**
 * Represents a location associated with a timesheet entry.
 *
 * @property locationUid Unique identifier for the location.
 * @property locationName The name of the location.
 * @property latitude The latitude coordinate of the location.
 * @property longitude The longitude coordinate of the location.
 * @property address The full address description.
 * @property radius The optional radius used to determine the location boundary.
 */
data class TimesheetLocation(
    @SerializedName("location_uid") var locationUid: String,
    @SerializedName("latitude") var latitude: Double?,
    @SerializedName("longitude") var longitude: Double?,
    @SerializedName("address") var address: String?,
    @SerializedName("radius") var radius: Int?,
    @SerializedName("location_name") var locationName: String,
)
