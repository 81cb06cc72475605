/*
 * Exposes the generated binding's bind call as a (View) -> ActivityAssetInspectionBinding function
 * object.
 */
package zuper.features.asset.assetinspection

import android.view.View
import zuper.features.asset.databinding.ActivityAssetInspectionBinding

object AssetInspectionBinder : (View) -> ActivityAssetInspectionBinding {
    override fun invoke(view: View): ActivityAssetInspectionBinding {
        return ActivityAssetInspectionBinding.bind(view)

    }
}
