/*
 * Fallback observer that always reports connected and ignores shutdown.
 */
package app.network2

internal object NoOpNetworkObserver : NetworkObserver {
  override val isConnected: Boolean = true

  override fun shutdown() = Unit
}
