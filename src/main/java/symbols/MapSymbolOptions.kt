/*
 * Builds a MapSymbol step by step: each with-call sets one value and returns this object, so calls
 * chain.
 */
package symbols

import com.google.gson.JsonElement
import com.mapbox.mapboxsdk.geometry.LatLng

/** What a [MapSymbol] is created with; the point is required. */
class MapSymbolOptions {
    private var latLng: LatLng? = null
    private var iconImage: String? = null
    private var alpha = 1F
    private var zIndex = 0F
    private var data: JsonElement? = null

    fun withLatLng(latLng: LatLng) = apply { this.latLng = latLng }

    fun withIconImage(iconImage: String?) = apply { this.iconImage = iconImage }

    fun withAlpha(alpha: Float) = apply { this.alpha = alpha }

    fun withZIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    fun withData(data: JsonElement) = apply { this.data = data }

    /**
     * Throws IllegalArgumentException when withLatLng was never called; otherwise alpha defaults
     * to 1 and z-index to 0.
     */
    internal fun build() = MapSymbol(requireNotNull(latLng) { "A map symbol needs a point" }, iconImage, alpha, zIndex, data)
}
