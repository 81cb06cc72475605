/*
 * Wraps viewModel.removeSecondAsset as a no-argument function value, the counterpart of
 * AssetActionsRemoveFirstRef.
 */
package zuper.features.asset.actions

import viewmodels.AssetActionsViewModel

internal class AssetActionsRemoveSecondRef(private val viewModel: AssetActionsViewModel) :
  Function0<Unit> {
  override fun invoke() = viewModel.removeSecondAsset()
}
