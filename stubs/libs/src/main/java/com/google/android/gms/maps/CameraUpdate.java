// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps; see GoogleMap): the camera position a move
// goes to, from the camera where it is.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Target {
        CameraPosition from(CameraPosition current);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    CameraPosition from(CameraPosition current) {
        return target.from(current);
    }
}
