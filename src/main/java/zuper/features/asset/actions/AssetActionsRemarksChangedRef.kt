/*
 * Wraps viewModel.onRemarksChanged, passing each edited remarks string straight through.
 */
package zuper.features.asset.actions

import viewmodels.AssetActionsViewModel

internal class AssetActionsRemarksChangedRef(private val viewModel: AssetActionsViewModel) :
  Function1<String, Unit> {
  override fun invoke(s: String) = viewModel.onRemarksChanged(s)
}
