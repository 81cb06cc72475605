/*
 * Function object that binds an already inflated content view to ActivityNewEstimateBinding.
 */
package zuper.features.estimate.newestimate

import android.view.View
import zuper.features.estimate.databinding.ActivityNewEstimateBinding

internal object ActivityBinderFunction : (View) -> ActivityNewEstimateBinding {

    override fun invoke(contentView: View) = ActivityNewEstimateBinding.bind(contentView)
}
