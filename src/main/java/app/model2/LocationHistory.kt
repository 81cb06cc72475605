package app.model2

import app.tracking.UserLocation
import app.user.User

/**
 * Both fields are nullable with null defaults, so callers must check each one before use.
 */
data class LocationHistory(
    @ee.c_2("locations")
    val locations: List<UserLocation>? = null,

    @ee.c_2("user")
    val user: User? = null
)
