/*
 * Wraps the view model's location handler as a one-argument function that passes each picked
 * ProductLocation to it unchanged.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel
import app.inventory.ProductLocation

internal class AssetLocationChangeRef(
    private val viewModel: AssetActionsViewModel
) : Function1<ProductLocation, Unit> {
    override fun invoke(p1: ProductLocation) {
        viewModel.onAssetLocationChange(p1)
    }
}
