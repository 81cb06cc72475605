package tracking

import app.tracking.UserLocation
import com.mapbox.mapboxsdk.geometry.LatLng
import location.LatLngUtil

/** Users this close together, in metres, stand at the same place and share one marker. */
const val SAME_PLACE_METRES = 50.0

/** The straight-line distance between [a] and [b], in kilometres ([LatLngUtil]'s metres). */
fun getDistance(a: LatLng, b: LatLng): Double = LatLngUtil.distanceBetween(
    com.google.android.gms.maps.model.LatLng(a.latitude, a.longitude),
    com.google.android.gms.maps.model.LatLng(b.latitude, b.longitude)
) / 1000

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
