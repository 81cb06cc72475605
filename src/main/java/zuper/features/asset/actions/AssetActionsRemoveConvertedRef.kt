/*
 * Wraps viewModel.removeConvertedAsset as a no-argument function value for the UI.
 */
package zuper.features.asset.actions

import viewmodels.AssetActionsViewModel

internal class AssetActionsRemoveConvertedRef(private val viewModel: AssetActionsViewModel) : Function0<Unit> {
  override fun invoke() = viewModel.removeConvertedAsset()
}
