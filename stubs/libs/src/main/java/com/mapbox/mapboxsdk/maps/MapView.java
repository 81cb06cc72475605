// Stand-in for the Mapbox Maps SDK's MapView (com.mapbox.mapboxsdk.maps), which no registry here serves: an
// empty view that draws no map. It holds the one MapboxMap; a tap on it is handed to the map's click
// listeners, and a drag pans the camera, starting with REASON_API_GESTURE.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final GestureDetector gestures;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            private boolean panning;

            @Override
            public boolean onDown(MotionEvent event) {
                panning = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                mapboxMap.click(new PointF(event.getX(), event.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent event, float dx, float dy) {
                if (!panning) {
                    mapboxMap.cameraMoveStarted(MapboxMap.OnCameraMoveStartedListener.REASON_API_GESTURE);
                    panning = true;
                }
                PointF centre = new PointF(getWidth() / 2f + dx, getHeight() / 2f + dy);
                mapboxMap.jumpTo(CameraUpdateFactory.newLatLngZoom(mapboxMap.getProjection().fromScreenLocation(centre),
                    mapboxMap.getCameraPosition().zoom).getCameraPosition(mapboxMap));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    // No renderer runs, so the lifecycle calls have nothing to start or stop; after onDestroy no map is handed over.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
