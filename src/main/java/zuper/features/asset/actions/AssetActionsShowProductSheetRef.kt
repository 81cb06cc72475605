/*
 * Wraps viewModel.showProductSheet as a no-argument function value for click handlers.
 */
package zuper.features.asset.actions

import viewmodels.AssetActionsViewModel

internal class AssetActionsShowProductSheetRef(private val viewModel: AssetActionsViewModel) :
  Function0<Unit> {
  override fun invoke() = viewModel.showProductSheet()
}
