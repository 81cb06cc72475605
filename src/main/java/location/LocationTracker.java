/*
 * Obtains one high-accuracy device location through the fused location provider and hands it to a
 * listener and, if present, a location cache. The first requestLocation call builds the client,
 * callback and request and keeps them in fields, and later calls reuse them. Each delivered result
 * goes to the listener, is saved unless it came from a mock provider, and then stops updates, so
 * each request yields one fix.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.user2.LocationCache;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import logging.Logger;

public class LocationTracker {

    private Context context;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    /**
     * Can be set or cleared at any time, and the callback reads it on delivery, so a null listener
     * just skips notification.
     */
    private LocationListener listener;
    private LocationRequest locationRequest;
    /**
     * Null when built with the single-argument constructor, in which case results are never saved.
     */
    private LocationCache locationReceiver;

    public LocationTracker(Context context) {
        this.context = context;
    }

    public LocationTracker(Context context, LocationCache receiver) {
        this.context = context;
        this.locationReceiver = receiver;
    }

    private boolean hasPermission() {
        int hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return hasWritePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationUpdates() {
        // Without fine location permission the request is skipped silently, and neither the
        // listener nor the cache hears anything.
        if (hasPermission()) {
            // Results are delivered on the main looper, so the callback runs on the UI thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    private void stopLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void requestLocation() {
        Logger.d("Triggering one shot location update");
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    if (listener != null) {
                        Logger.d("Located successfully!");
                        listener.onLocationReceived(locationResult.getLastLocation());
                    }
                    // Mock locations are not stored
                    if (!locationResult.getLastLocation().isFromMockProvider() && locationReceiver != null) {
                        locationReceiver.saveLocation(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                    }
                    // Removing the callback after the first result is what makes this one-shot;
                    // the next fix needs another requestLocation call.
                    stopLocationUpdates();
                }
            };
            locationRequest = new LocationRequest();
            locationRequest.setInterval(5000); // 5 seconds
            locationRequest.setFastestInterval(2500); // 2.5 seconds, fastest rate for active location updates.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            startLocationUpdates();
        } else {

            startLocationUpdates();
        }
    }

    public void clearListener() {
        listener = null;
    }
}
