// Stand-in for the Mapbox Maps SDK's OnMapReadyCallback (com.mapbox.mapboxsdk.maps), which no registry here
// serves: what MapView.getMapAsync hands the map to; no map is drawn.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
