/*
 * Forwards each edited serial number string unchanged to
 * viewModel.onSelectedAssetSerialNumberChange.
 */
package zuper.features.asset.actions

import viewmodels.AssetActionsViewModel

internal class AssetActionsSerialNumberChangedRef(private val viewModel: AssetActionsViewModel) : Function1<String, Unit> {
  override fun invoke(p1: String) = viewModel.onSelectedAssetSerialNumberChange(p1)
}
