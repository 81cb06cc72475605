/*
 * Wraps viewModel.onActionChanged as a function value, passing each AssetActions argument straight
 * through.
 */
package zuper.features.asset.actions

import assets.AssetActions
import viewmodels.AssetActionsViewModel

internal class AssetActionsActionChangedRef(private val viewModel: AssetActionsViewModel) : Function1<AssetActions, Unit> {
  override fun invoke(p1: AssetActions) = viewModel.onActionChanged(p1)
}
