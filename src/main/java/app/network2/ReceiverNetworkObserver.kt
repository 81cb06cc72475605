/*
 * Tracks connectivity through the CONNECTIVITY_ACTION broadcast. The receiver is registered in
 * init. Each matching broadcast passes the current isConnected value to the listener, and shutdown
 * unregisters the receiver.
 */
package app.network2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
internal class ReceiverNetworkObserver(
  private val context: Context,
  private val connectivityManager: ConnectivityManager,
  private val listener: NetworkObserver.Listener,
) : NetworkObserver {
  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(
      context: Context,
      intent: Intent?,
    ) {
      if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
        listener.onConnectivityChanged(isConnected)
      }
    }
  }

  init {
    context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
  }

  /**
   * A connecting network counts as online, and no active network gives false.
   */
  override val isConnected: Boolean
    get() = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true

  override fun shutdown() {
    context.unregisterReceiver(receiver)
  }
}
