/*
 * Hosts one shared WebView inside a list row, moving it into whichever container is being bound
 * unless it is already that container's first child.
 */
package app.listitems

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import adapter.BaseBindingAdapter
import databinding.DescriptionItemBinding
import resources.ItemViewTypes

class DescriptionItem(
  private val descriptionView: WebView
) : BaseBindingAdapter<DescriptionItemBinding>() {

  override fun createBinding(view: View): DescriptionItemBinding {
    return DescriptionItemBinding.bind(view)
  }

  override val layoutRes: Int
    get() = ItemViewTypes.description_item

  override fun bindView(viewBinding: DescriptionItemBinding, position: Int) {
    if (viewBinding.container.childCount == 0 || viewBinding.container.getChildAt(0) != descriptionView) {
      viewBinding.container.removeAllViews()
      (descriptionView.parent as? ViewGroup)?.removeView(descriptionView)
      viewBinding.container.addView(descriptionView)
    }
  }
}
