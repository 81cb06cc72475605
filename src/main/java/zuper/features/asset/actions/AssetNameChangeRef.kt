/*
 * Hands every edited asset name string straight to the view model, packaged as a one-argument
 * function.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel

internal class AssetNameChangeRef(
    private val viewModel: AssetActionsViewModel
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.onAssetNameChange(p1)
    }
}
