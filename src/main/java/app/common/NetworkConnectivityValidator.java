/*
 * Asks the system ConnectivityManager, reached through the injected Context, whether the active
 * network is connected.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Tells whether the device has a network connection, before a request is sent.
 */
public class NetworkConnectivityValidator {
    private final Context context;

    @Inject
    public NetworkConnectivityValidator(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give false.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting does not count as connected.
        return info != null && info.isConnected();
    }
}
