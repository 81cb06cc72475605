/*
 * A stateless function object that turns an already inflated root View into the screen's generated
 * view binding.
 */
package zuper.features.asset.actions

import android.view.View
import zuper.features.asset.databinding.ActivityAssetActionsBinding

internal object BindActivityBinding : Function1<View, ActivityAssetActionsBinding> {
    override fun invoke(p1: View): ActivityAssetActionsBinding {
        return ActivityAssetActionsBinding.bind(p1)
    }
}
