// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model; see GoogleMap): a marker on the map, shown
// by the map's view as a pin at its place, the title as the pin's description.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
