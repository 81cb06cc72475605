/*
 * Callback that receives a Location once a tracker has obtained one.
 */
package location;

import android.location.Location;

public interface LocationListener {
    void onLocationReceived(Location location);
}
