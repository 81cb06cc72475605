/*
 * Wraps the generated binding's bind call as a function object, so the fragment's view-binding
 * delegate can build the binding from the root view.
 */
package productdetail

import android.view.View
import zuper.features.products.databinding.FragmentProductDetailBinding

object ProductDetailBindingFunction : (View) -> FragmentProductDetailBinding {

    override fun invoke(p1: View): FragmentProductDetailBinding = FragmentProductDetailBinding.bind(p1)
}
