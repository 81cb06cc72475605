/*
 * Wraps FragmentJobStatusBinding.bind as a function object that turns an inflated view into its
 * binding.
 */
package app.jobdetail

import android.view.View
import databinding.FragmentJobStatusBinding

object BindFunction : (View) -> FragmentJobStatusBinding {
    override fun invoke(p1: View): FragmentJobStatusBinding {
        return FragmentJobStatusBinding.bind(p1)
    }
}
