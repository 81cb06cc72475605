/*
 * A no-argument callback that passes a tap on update details to the view model.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel

internal class UpdateDetailsClickRef(
    private val viewModel: AssetActionsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onUpdateAssetDetailsClick()
    }
}
