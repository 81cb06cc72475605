package tracking

import app.tracking.UserLocation
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * A group of users that stand at one place on the track map: [centroid] is the mean of their
 * positions, [list] the users in the order they were given.
 */
class CentroidPair(var centroid: LatLng, val list: MutableList<UserLocation>)
