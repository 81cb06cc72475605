// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model; see GoogleMap): where the camera
// looks, at which zoom and bearing, built by its Builder.
package com.google.android.gms.maps.model;

/**
 * Holds where the camera looks, its zoom and its bearing, and compares them field by field; unlike
 * the Maps SDK, it has no tilt.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraPosition && ((CameraPosition) other).target.equals(target)
            && ((CameraPosition) other).zoom == zoom && ((CameraPosition) other).bearing == bearing;
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + Float.hashCode(zoom);
    }

    public static final class Builder {
        private LatLng target = new LatLng(0, 0);
        private float zoom;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
