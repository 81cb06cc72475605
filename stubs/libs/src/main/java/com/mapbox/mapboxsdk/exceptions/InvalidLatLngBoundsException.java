// Stand-in for the Mapbox Maps SDK's InvalidLatLngBoundsException (com.mapbox.mapboxsdk.exceptions), which no
// registry here serves: what LatLngBounds.Builder.build() throws when fewer than two points were included.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {
    public InvalidLatLngBoundsException(int latLngsListSize) {
        super("A LatLngBounds needs at least two points, got " + latLngsListSize);
    }
}
