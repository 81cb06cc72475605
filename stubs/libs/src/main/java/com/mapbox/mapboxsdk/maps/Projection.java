// Stand-in for the Mapbox Maps SDK's Projection (com.mapbox.mapboxsdk.maps), which no registry here serves:
// turns points into the map view's pixels and back by Web Mercator, the camera's target at the view's centre
// and a world 512 dp wide at zoom 0; no map is drawn.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private final MapView mapView;
    private final MapboxMap mapboxMap;

    Projection(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double size = worldSize(camera);
        return new PointF(
            (float) ((x(latLng) - x(camera.target)) * size + mapView.getWidth() / 2.0),
            (float) ((y(latLng) - y(camera.target)) * size + mapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double size = worldSize(camera);
        double x = x(camera.target) + (point.x - mapView.getWidth() / 2.0) / size;
        double y = y(camera.target) + (point.y - mapView.getHeight() / 2.0) / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private double worldSize(CameraPosition camera) {
        return 512 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    // The point's place across the world, 0 to 1 from west to east and from north to south.
    private static double x(LatLng latLng) {
        return (latLng.getLongitude() + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double latitude = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latLng.getLatitude())));
        return (1 - Math.log(Math.tan(Math.PI / 4 + latitude / 2)) / Math.PI) / 2;
    }
}
