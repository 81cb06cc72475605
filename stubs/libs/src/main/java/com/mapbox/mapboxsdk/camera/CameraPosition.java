// Stand-in for the Mapbox Maps SDK's CameraPosition (com.mapbox.mapboxsdk.camera), which no registry here
// serves: where the camera looks (target) and how near (zoom); no tilt or bearing, no map is drawn.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
    public static final CameraPosition DEFAULT = new CameraPosition(new LatLng(0, 0), 0);

    public final LatLng target;
    public final double zoom;

    CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CameraPosition)) {
            return false;
        }
        CameraPosition position = (CameraPosition) other;
        return zoom == position.zoom && target.getLatitude() == position.target.getLatitude()
            && target.getLongitude() == position.target.getLongitude();
    }

    @Override
    public int hashCode() {
        return Double.hashCode(zoom) * 31 + Double.hashCode(target.getLatitude()) * 17
            + Double.hashCode(target.getLongitude());
    }
}
