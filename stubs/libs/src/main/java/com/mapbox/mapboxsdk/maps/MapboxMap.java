// Stand-in for the Mapbox Maps SDK's MapboxMap (com.mapbox.mapboxsdk.maps), which no registry here serves: it
// keeps the camera, loads a style by uri (nothing fetched) and tells its listeners of camera moves and of taps
// that its MapView hands on; no map is drawn, and a camera animation moves the camera at once.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    private final Projection projection;
    private final List<OnCameraMoveStartedListener> cameraListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;

    MapboxMap(MapView mapView) {
        projection = new Projection(mapView, this);
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style style = new Style(uri);
        new Handler(Looper.getMainLooper()).post(() -> callback.onStyleLoaded(style));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return projection;
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    // As the SDK does for a camera call: a move to where the camera already is tells no one; any other
    // starts with REASON_API_ANIMATION.
    public void animateCamera(CameraUpdate update, int durationMs) {
        CameraPosition position = update.getCameraPosition(this);
        if (position != null && !position.equals(cameraPosition)) {
            cameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
            jumpTo(position);
        }
    }

    void cameraMoveStarted(int reason) {
        for (OnCameraMoveStartedListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraMoveStarted(reason);
        }
    }

    void jumpTo(CameraPosition position) {
        cameraPosition = position;
    }

    // A tap on the map view: the listeners in turn, until one takes it.
    void click(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }
}
