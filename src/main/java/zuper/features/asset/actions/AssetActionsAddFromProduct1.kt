/*
 * Logs the add-from-product event tagged INSTALL, then opens the product picker through
 * productPickerIntent1, so the picked product returns to that launcher's callback.
 */
package zuper.features.asset.actions

import navigation.NavigationDestination

private class AssetActionsAddFromProduct1(private val activity: AssetActionsActivity) : Function0<Unit> {
  override fun invoke() {
    activity.analytics.track("asset_action_add_from_product", AssetActionsTrackInstallType)
    activity.productPickerIntent1.launch(
      activity
        .navigator.intentFor(
          NavigationDestination.ProductPicker(
            "PRODUCT",
            showServices = true,
            selected = false,
          ),
        ),
    )
  }
}
