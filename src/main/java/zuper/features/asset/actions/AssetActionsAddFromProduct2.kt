/*
 * Same flow as AssetActionsAddFromProduct1, but tagged REPLACE and launched through
 * productPickerIntent2, so its result arrives in a separate callback.
 */
package zuper.features.asset.actions

import navigation.NavigationDestination

private class AssetActionsAddFromProduct2(private val activity: AssetActionsActivity) : Function0<Unit> {
  override fun invoke() {
    activity.analytics.track("asset_action_add_from_product", AssetActionsTrackReplaceType)
    activity.productPickerIntent2.launch(
      activity.navigator.intentFor(
        NavigationDestination.ProductPicker("PRODUCT", true, false),
      ),
    )
  }
}
