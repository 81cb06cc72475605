/*
 * Wraps viewModel.removeFirstAsset as a no-argument function and discards any result.
 */
package zuper.features.asset.actions

import viewmodels.AssetActionsViewModel

internal class AssetActionsRemoveFirstRef(private val viewModel: AssetActionsViewModel) :
  Function0<Unit> {
  override fun invoke() {
    viewModel.removeFirstAsset()
  }
}
