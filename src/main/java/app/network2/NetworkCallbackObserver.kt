package app.network2

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Observes connectivity through network callbacks (API 21 and later). The factory checks
 * ACCESS_NETWORK_STATE before constructing this class; registration happens here, so a failure
 * fails the constructor.
 */
@SuppressLint("MissingPermission")
internal class NetworkCallbackObserver(
  private val connectivityManager: ConnectivityManager,
  private val listener: NetworkObserver.Listener,
) : NetworkObserver {
  private val callback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = listener.onConnectivityChanged(isConnected)

    override fun onLost(network: Network) = listener.onConnectivityChanged(isConnectedWithout(network))
  }

  init {
    connectivityManager.registerNetworkCallback(android.net.NetworkRequest.Builder()
      .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
  }

  /** True when any network has internet capability. */
  override val isConnected: Boolean
    get() = connectivityManager.allNetworks.any {
      connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

  private fun isConnectedWithout(lost: Network): Boolean = connectivityManager.allNetworks.any {
    it != lost && connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
  }

  override fun shutdown() {
    connectivityManager.unregisterNetworkCallback(callback)
  }
}
