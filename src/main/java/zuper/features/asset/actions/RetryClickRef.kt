/*
 * A no-argument callback that passes a retry tap on the product sheet to the view model.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel

internal class RetryClickRef(
    private val viewModel: AssetActionsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onProductSheetRetryClick()
    }
}
