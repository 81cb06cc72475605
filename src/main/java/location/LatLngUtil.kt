package location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/** Distances between two map points. */
object LatLngUtil {

    /** The straight-line (great-circle) distance between [from] and [to], in metres. */
    fun distanceBetween(from: LatLng, to: LatLng): Double {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }
}
