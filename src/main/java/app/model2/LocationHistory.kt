/*
 * Gson model that reads a user and a list of locations from the "user" and "locations" keys; each
 * field is null when absent.
 */
package app.model2

import app.tracking.UserLocation
import app.user.User

data class LocationHistory(
    @com.google.gson.annotations.SerializedName("locations")
    val locations: List<UserLocation>? = null,

    @com.google.gson.annotations.SerializedName("user")
    val user: User? = null
)
