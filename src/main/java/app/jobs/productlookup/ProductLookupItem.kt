/*
 * Shows one lookup product as a read-only row in a Groupie list. The name and a quantity summary
 * are always shown. The id and location lines collapse when blank. The image is loaded with Glide,
 * with a placeholder shown while it loads and used directly when there is no image path.
 */
package app.jobs.productlookup

import android.view.View
import adapter.BaseBindingAdapter
import com.bumptech.glide.RequestManager
import app.binding9.ImageTextCopyBinding
import features.R
import formatting.LineItemText
import adapter.AdapterItem2
import app.inventory.LookupProduct

class ProductLookupItem(
  private val glide: RequestManager,
  private val product: LookupProduct
) : BaseBindingAdapter<ImageTextCopyBinding>() {

  override fun getLayoutId(): Int = R.layout.image_text_copy

  /**
   * A change in any part of the product that its equality covers makes the row rebind.
   */
  override fun isContentTheSame(other: AdapterItem2<*>): Boolean {
    if (other is ProductLookupItem) {
      return other.product == product
    }
    return super.isContentTheSame(other)
  }

  override fun isItemTheSame(other: AdapterItem2<*>): Boolean {
    if (other is ProductLookupItem) {
      return true
    }
    return super.isItemTheSame(other)
  }

  override fun bind(binding: ImageTextCopyBinding, position: Int) {
    binding.textView1.text = product.name

    if (!product.id.isNullOrBlank()) {
      binding.textView3.text = product.id
      binding.textView3.visibility = View.VISIBLE
    } else {
      binding.textView3.visibility = View.GONE
    }

    // A null or blank image path skips Glide and sets the placeholder directly.
    if (product.image.isNullOrBlank()) {
      binding.imageView.setImageResource(R.drawable.placeholder)
    } else {
      glide.load(product.image)
          .placeholder(R.drawable.placeholder)
          .into(binding.imageView)
    }

    if (!product.locationName.isNullOrBlank()) {
      binding.textView4.text = product.locationName
      binding.textView4.visibility = View.VISIBLE
    } else {
      binding.textView4.visibility = View.GONE
    }

    // The quantity and unit are formatted by LineItemText and then placed into the productSummary
    // string resource.
    binding.textView2.text = binding.root.context.getString(
        R.string.productSummary,
        LineItemText.format(product.quantity, product.uom)
    )
  }

  override fun createBinding(view: View): ImageTextCopyBinding {
    return ImageTextCopyBinding.bind(view)
  }


}
