// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), whose library needs Google Play services on the
// device: it keeps the camera, the markers (its MapView shows each as a pin) and the camera listeners, and draws
// no map. A move by the app starts with REASON_DEVELOPER_ANIMATION and goes at once; a drag on the view starts
// with REASON_GESTURE; the camera reports idle after the app's move (on the main looper) or when the finger lifts.
// A move to where the camera already is tells no one. Pixels and degrees convert by Web Mercator, the camera's
// target at the centre of the view less its padding and the world 256 dp wide at zoom 0.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int movingReason;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        mapView.showMarkers();
    }

    // No device location layer is drawn.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.showMarkers();
        return marker;
    }

    public void clear() {
        markers.clear();
        mapView.showMarkers();
    }

    public void moveCamera(CameraUpdate update) {
        if (move(update.from(cameraPosition), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)) {
            new Handler(Looper.getMainLooper()).post(this::idle);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    // The listener hears of a move when the camera leaves idle or the reason changes.
    private boolean move(CameraPosition position, int reason) {
        if (position.equals(cameraPosition)) {
            return false;
        }
        if (movingReason != reason) {
            movingReason = reason;
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            }
        }
        cameraPosition = position;
        mapView.showMarkers();
        return true;
    }

    void idle() {
        if (movingReason != 0) {
            movingReason = 0;
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        }
    }

    // A drag of the view by (dx, dy) pixels: the camera's target moves the other way under the finger.
    void pan(float dx, float dy) {
        double size = worldSize();
        double x = x(cameraPosition.target) + dx / size;
        double y = y(cameraPosition.target) + dy / size;
        LatLng target = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
        move(new CameraPosition(target, cameraPosition.zoom, cameraPosition.bearing), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    PointF toScreenLocation(LatLng latLng) {
        double size = worldSize();
        return new PointF(
            (float) ((x(latLng) - x(cameraPosition.target)) * size + (paddingLeft + mapView.getWidth() - paddingRight) / 2.0),
            (float) ((y(latLng) - y(cameraPosition.target)) * size + (paddingTop + mapView.getHeight() - paddingBottom) / 2.0));
    }

    private double worldSize() {
        return 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
    }

    // A point's place across the world, 0 to 1 from west to east and from north to south.
    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double latitude = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latLng.latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + latitude / 2)) / Math.PI) / 2;
    }
}
