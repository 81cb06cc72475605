// Stand-in for the Mapbox Maps SDK's LatLng (com.mapbox.mapboxsdk.geometry), which no registry here
// serves: a point in degrees, with only the members the app calls.
package com.mapbox.mapboxsdk.geometry;

public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
