package tracking

import app.tracking.UserLocation
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/** Users this close together, in metres, stand at the same place and share one marker. */
const val SAME_PLACE_METRES = 50.0

private const val EARTH_RADIUS_KM = 6371.0

/** The great-circle (haversine) distance between [a] and [b], in kilometres. */
fun getDistance(a: LatLng, b: LatLng): Double {
    val lat1 = Math.toRadians(a.latitude)
    val lat2 = Math.toRadians(b.latitude)
    val dLat = lat2 - lat1
    val dLng = Math.toRadians(b.longitude - a.longitude)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * EARTH_RADIUS_KM * asin(min(1.0, sqrt(h)))
}

/**
 * Groups [users] that stand within [SAME_PLACE_METRES] of a group's centre, in the given order: a
 * user joins the first group whose centre is close enough (the centre then moves to the mean of its
 * members), else starts a group of its own. A group's first user is the first given.
 */
fun getUserClusters(users: List<UserLocation>): List<CentroidPair> {
    val clusters = arrayListOf<CentroidPair>()
    for (user in users) {
        val position = LatLng(user.latitude, user.longitude)
        val cluster = clusters.firstOrNull { getDistance(it.centroid, position) * 1000 <= SAME_PLACE_METRES }
        if (cluster == null) {
            clusters.add(CentroidPair(position, mutableListOf(user)))
        } else {
            cluster.list.add(user)
            cluster.centroid = LatLng(
                cluster.list.sumOf { it.latitude } / cluster.list.size,
                cluster.list.sumOf { it.longitude } / cluster.list.size
            )
        }
    }
    return clusters
}
