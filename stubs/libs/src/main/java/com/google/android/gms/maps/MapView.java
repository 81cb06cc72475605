// Stand-in for Google Maps' MapView (com.google.android.gms.maps; see GoogleMap): a view that draws no map. It holds
// the one GoogleMap and hands it over on the main looper once the view is first laid out (as a device's map is ready
// only after its first layout), shows each marker as a pin (the marker's title as the
// pin's description) and pans the camera when dragged while the map's scroll gestures are on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final GestureDetector gestures;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean panning;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent event, float dx, float dy) {
                if (!map.getUiSettings().isScrollGesturesEnabled()) {
                    return false;
                }
                panning = true;
                map.pan(dx, dy);
                return true;
            }
        });
    }

    // No renderer runs, so there is nothing to create from the saved state.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (isLaidOut()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (OnMapReadyCallback callback : waiting) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
        waiting.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (panning && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            panning = false;
            map.idle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        showMarkers();
    }

    // One pin a marker, its point at the marker's place.
    void showMarkers() {
        removeAllViews();
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        for (Marker marker : map.markers) {
            ImageView pin = new ImageView(getContext());
            pin.setImageResource(android.R.drawable.ic_dialog_map);
            pin.setContentDescription(marker.getTitle());
            PointF point = map.toScreenLocation(marker.getPosition());
            pin.setTranslationX(point.x - size / 2f);
            pin.setTranslationY(point.y - size);
            addView(pin, new LayoutParams(size, size));
        }
    }
}
