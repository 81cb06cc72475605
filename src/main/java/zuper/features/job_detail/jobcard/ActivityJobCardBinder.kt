/*
 * Adapts ActivityJobCardBinding.bind into a function value that the view binding delegate can
 * call.
 */
package zuper.features.job_detail.jobcard

import android.view.View
import zuper.features.job_detail.databinding.ActivityJobCardBinding

internal object ActivityJobCardBinder : (View) -> ActivityJobCardBinding {
    override fun invoke(view: View) = ActivityJobCardBinding.bind(view)
}
