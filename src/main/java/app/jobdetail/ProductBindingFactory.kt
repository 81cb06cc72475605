/*
 * Wraps FragmentJobDetailsBinding.bind as a function object that turns an inflated View into its
 * binding.
 */
package app.jobdetail

import android.view.View
import app.ui.binding2.FragmentJobDetailsBinding

internal object ProductBindingFactory : (View) -> FragmentJobDetailsBinding {
  override fun invoke(p1: View): FragmentJobDetailsBinding = FragmentJobDetailsBinding.bind(p1)
}
