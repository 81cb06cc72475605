// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory (com.mapbox.mapboxsdk.camera), which no registry here
// serves: the camera moves the app asks for; no map is drawn.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private static final double MAX_ZOOM = 18;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        CameraPosition position = new CameraPosition(latLng, zoom);
        return mapboxMap -> position;
    }

    // Target: the bounds' centre. Zoom, a plain rule from the span instead of fitting the view: each halving
    // of the larger span (in degrees, from 360 at zoom 0) adds one zoom level, up to MAX_ZOOM (also for a
    // span of zero); the padding is not used.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.getLatitudeSpan(), bounds.getLongitudeSpan());
        double zoom = span <= 0 ? MAX_ZOOM : Math.max(0, Math.min(MAX_ZOOM, Math.log(360 / span) / Math.log(2)));
        return newLatLngZoom(bounds.getCenter(), zoom);
    }
}
