/*
 * Stateless builder block that sets the event's type field to INSTALL.
 */
package zuper.features.asset.actions

import analytics.Analytics

internal object AssetActionsTrackInstallType : Function1<Analytics.EventBuilder, Unit> {
  override fun invoke(p1: Analytics.EventBuilder) {
    p1["type"] = "INSTALL"
  }
}
