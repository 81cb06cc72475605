// Stand-in for the Mapbox Maps SDK's CameraUpdate (com.mapbox.mapboxsdk.camera), which no registry here
// serves: what a camera move does, as the camera position it leads to; no map is drawn.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
