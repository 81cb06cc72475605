/*
 * Passes each new serial number string to the view model, packaged as a one-argument function.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel

internal class AssetSerialNumberChangeRef(
    private val viewModel: AssetActionsViewModel
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.onAssetSerialNumberChange(p1)
    }
}
