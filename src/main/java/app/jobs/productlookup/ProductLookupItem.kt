package app.jobs.productlookup

import android.view.View
import adapter.BaseBindingAdapter
import com.bumptech.glide.RequestManager
import app.binding9.ImageTextCopyBinding
import features.R
import formatting.LineItemText
import adapter.AdapterItem2
import app.inventory.LookupProduct

/**
 * List item showing a lookup product's name, id, image, location and quantity summary.
 */
class ProductLookupItem(
  private val glide: RequestManager,
  private val product: LookupProduct
) : BaseBindingAdapter<ImageTextCopyBinding>() {

  override fun getLayoutId(): Int = R.layout.image_text_copy

  override fun isContentTheSame(other: AdapterItem2<*>): Boolean {
    if (other is ProductLookupItem) {
      return other.product == product
    }
    return super.isContentTheSame(other)
  }

  override fun isItemTheSame(other: AdapterItem2<*>): Boolean {
    // Any two of these items count as the same item; differences are caught only by comparing
    // product in isContentTheSame.
    if (other is ProductLookupItem) {
      return true
    }
    return super.isItemTheSame(other)
  }

  override fun bind(binding: ImageTextCopyBinding, position: Int) {
    binding.detail.text = product.name

    // Id and location rows are GONE when blank, so they take no space in the layout.
    if (!product.id.isNullOrBlank()) {
      binding.textProductId.text = product.id
      binding.textProductId.visibility = View.VISIBLE
    } else {
      binding.textProductId.visibility = View.GONE
    }

    if (product.image.isNullOrBlank()) {
      binding.image.setImageResource(R.drawable.placeholder)
    } else {
      glide.load(product.image)
          .placeholder(R.drawable.placeholder)
          .into(binding.image)
    }

    if (!product.locationName.isNullOrBlank()) {
      binding.textProductLocation.text = product.locationName
      binding.textProductLocation.visibility = View.VISIBLE
    } else {
      binding.textProductLocation.visibility = View.GONE
    }

    binding.footer.text = binding.root.context.getString(
        R.string.productSummary,
        LineItemText.format(product.quantity, product.uom)
    )
  }

  override fun createBinding(view: View): ImageTextCopyBinding {
    return ImageTextCopyBinding.bind(view)
  }


}
