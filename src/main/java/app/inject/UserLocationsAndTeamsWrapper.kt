package app.inject

import app.user.UserLocation
import model.course.Team

/**
 * Pairs the two lists as given.
 */
data class UserLocationsAndTeamsWrapper(
    val userLocations: List<UserLocation>,
    val teams: List<Team>
)
