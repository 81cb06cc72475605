/*
 * A no-argument callback that tells the view model to close the product sheet.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel

internal class CloseSheetRef(
    private val viewModel: AssetActionsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.closeProductSheet()
    }
}
