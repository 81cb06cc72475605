/*
 * Turns the view model's category handler into a plain one-argument function, so each chosen
 * AssetCategory reaches it unchanged.
 */
package zuper.features.asset.actions

import presentation.AssetActionsViewModel
import app.remote.AssetCategory

internal class AssetCategoryChangeRef(
    private val viewModel: AssetActionsViewModel
) : Function1<AssetCategory, Unit> {
    override fun invoke(p1: AssetCategory) {
        viewModel.onAssetCategoryChange(p1)
    }
}
