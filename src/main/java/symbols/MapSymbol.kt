package symbols

import com.google.gson.JsonElement
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * A marker that a [MapSymbolManager] keeps on the map: its point, the style image it shows, how opaque it is,
 * how high it stacks and the data it carries. Changes show once the manager's update is called with it.
 */
class MapSymbol internal constructor(
    val latLng: LatLng,
    var iconImage: String?,
    var alpha: Float,
    var zIndex: Float,
    val data: JsonElement?
)
