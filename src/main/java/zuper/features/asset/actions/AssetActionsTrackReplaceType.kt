/*
 * Stateless builder block that sets the event's type field to REPLACE.
 */
package zuper.features.asset.actions

import analytics.Analytics

internal object AssetActionsTrackReplaceType : Function1<Analytics.EventBuilder, Unit> {
  override fun invoke(p1: Analytics.EventBuilder) {
    p1["type"] = "REPLACE"
  }
}
