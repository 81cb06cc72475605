// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps; see GoogleMap).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
