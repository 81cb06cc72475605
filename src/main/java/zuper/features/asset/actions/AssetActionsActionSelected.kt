/*
 * Ignores the AssetActions argument; each call only refreshes the activity's view model.
 */
package zuper.features.asset.actions

import assets.AssetActions

internal class AssetActionsActionSelected(private val activity: AssetActionsActivity) : Function1<AssetActions, Unit> {
  override fun invoke(p1: AssetActions) {
    activity.viewModel.refresh()
  }
}
