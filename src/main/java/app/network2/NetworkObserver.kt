/*
 * Defines a connectivity observer and the factory that picks its implementation. create returns
 * the no-op observer, which reports connected, in four cases: observing is disabled, there is no
 * ConnectivityManager, ACCESS_NETWORK_STATE is not granted, or construction throws. Otherwise it
 * builds NetworkCallbackObserver on Lollipop and later, and ReceiverNetworkObserver on older
 * versions. Callers read isConnected, receive changes through Listener, and call shutdown to stop.
 */
package app.network2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.content.ContextCompat
import logging.LogUtils
import logging.Logger

private const val DOMAIN = "NetworkObserver"

interface NetworkObserver {
  val isConnected: Boolean

  fun shutdown()

  fun interface Listener {
    fun onConnectivityChanged(online: Boolean)
  }

  companion object {
    val FACTORY: Factory = Factory
  }

  object Factory {
    fun create(
      context: Context,
      enabled: Boolean,
      listener: Listener,
      logger: Logger?,
    ): NetworkObserver {
      if (!enabled) {
        return NoOpNetworkObserver
      }

      val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
      val hasPermission =
        connectivityManager != null &&
          ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) ==
          PackageManager.PERMISSION_GRANTED
      if (connectivityManager == null || !hasPermission) {
        // 5 is the warning priority
        if (logger != null && logger.level <= 5) {
          logger.log(DOMAIN, 5, "Unable to register network observer.", null)
        }
        return NoOpNetworkObserver
      }

      // Exceptions from either constructor do not propagate: they are logged as a wrapped
      // RuntimeException when a logger exists, and the no-op observer is returned.
      return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          NetworkCallbackObserver(connectivityManager, listener)
        } else {
          ReceiverNetworkObserver(context, connectivityManager, listener)
        }
      } catch (error: Exception) {
        if (logger != null) {
          LogUtils.log(logger, DOMAIN, RuntimeException("Failed to register network observer.", error))
        }
        NoOpNetworkObserver
      }
    }
  }
}
