/*
 * Tracks network availability only while there are active observers. It registers a
 * default-network callback when it becomes active and removes it when it becomes inactive.
 */
package app.order.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** Whether the device has a network, updated while observed. */
class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        // Losing one network leaves the value true only if the active network is a different one.
        override fun onLost(network: Network) = postValue(connectivityManager.activeNetwork.let { it != null && it != network })
    }

    override fun onActive() {
        // Seeds the current state synchronously, before any callback can arrive.
        value = connectivityManager.activeNetwork != null
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
