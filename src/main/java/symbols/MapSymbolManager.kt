package symbols

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import kotlin.math.hypot

/**
 * Keeps the symbols (markers) of one map and hands a tap on the map to its click listeners for the symbol
 * nearest the tap within [TOUCH_RADIUS_DP]. It draws nothing itself: each symbol names an image of the style
 * that it is given.
 */
class MapSymbolManager(private val mapView: MapView, private val mapboxMap: MapboxMap, style: Style) {
    private val symbols = mutableListOf<MapSymbol>()
    private val clickListeners = mutableListOf<(MapSymbol) -> Boolean>()

    init {
        mapboxMap.addOnMapClickListener { point -> onMapClick(point) }
    }

    // Overlap only matters to a renderer laying out icons and labels; this manager lays out none.
    fun setIconAllowOverlap(allow: Boolean) = Unit

    fun setTextAllowOverlap(allow: Boolean) = Unit

    fun addClickListener(listener: (MapSymbol) -> Boolean) {
        clickListeners.add(listener)
    }

    fun create(options: MapSymbolOptions): MapSymbol = options.build().also { symbols.add(it) }

    // A symbol's alpha, z-index and icon are changed on the symbol itself, which the manager keeps; with no
    // renderer there is nothing more to redraw.
    fun update(symbol: MapSymbol) = Unit

    fun deleteAll() = symbols.clear()

    // The first listener that returns true takes the tap; false passes it on to the map's other listeners.
    private fun onMapClick(point: LatLng): Boolean {
        val projection = mapboxMap.projection
        val tap = projection.toScreenLocation(point)
        val radius = TOUCH_RADIUS_DP * mapView.resources.displayMetrics.density
        val symbol = symbols
            .map { it to projection.toScreenLocation(it.latLng).let { p -> hypot(p.x - tap.x, p.y - tap.y) } }
            .filter { (_, distance) -> distance <= radius }
            .minByOrNull { (_, distance) -> distance }?.first ?: return false
        return clickListeners.toList().any { it(symbol) }
    }

    private companion object {
        const val TOUCH_RADIUS_DP = 24
    }
}
