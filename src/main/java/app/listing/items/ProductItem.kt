/*
 * Binds one selected product into a row: name, quantity with unit, optional location, price and
 * image. The price text takes one of three forms, chosen by whether a price exists and whether a
 * label was given. Another ProductItem is the same item when its selectedProduct is equal, and it
 * always has the same content.
 */
package app.listing.items

import android.view.View
import adapter.BaseBindingAdapter
import formatting.DateFormats
import adapter.AdapterItem2
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.Status2
import app.inventory.SelectedProduct
import app.ui.binding6.ProductBinding
import formatting.LineItemText
import com.bumptech.glide.Glide

class ProductItem(private val selectedProduct: SelectedProduct, private val priceLabel: String?) : BaseBindingAdapter<ProductBinding>() {
    override fun getLayout(): Int {
        return LayoutIds.productRow
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is ProductItem) {
            return otherItem.selectedProduct == selectedProduct
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        return if (otherItem is ProductItem) {
            true
        } else super.hasSameContentAs(otherItem)
    }

    override fun bind(productBinding: ProductBinding, position: Int) {
        productBinding.textProductName.text = selectedProduct.productName
        // LineItemText.formatQuantity combines the quantity and unit, and the result is placed
        // into the productQuantity string.
        productBinding.textProductQuantity.text = productBinding.root.context.getString(
            Status2.productQuantity, LineItemText.formatQuantity(selectedProduct.quantity, selectedProduct.uom)
        )

        // A null, empty or whitespace-only location hides the view rather than showing blank text.
        if (!selectedProduct.locationName.isNullOrBlank()) {
            productBinding.textProductLocation.visibility = View.VISIBLE
            productBinding.textProductLocation.text = selectedProduct.locationName
        } else {
            productBinding.textProductLocation.visibility = View.GONE
        }

        if (selectedProduct.price != null) {
            // With a price, a null or empty label gives the bare formatted number; otherwise the
            // labelled string holds the label and then the number. With no price, the not-set
            // string is shown whatever the label is.
            if (priceLabel.isNullOrEmpty()) {
                productBinding.textProductPrice.text = DateFormats.decimalFormat.format(selectedProduct.price!!).toString()
            } else {
                productBinding.textProductPrice.text = productBinding.root.context.getString(
                    Status2.productPriceWithLabel, priceLabel, DateFormats.decimalFormat.format(selectedProduct.price!!)
                )
            }
        } else {
            productBinding.textProductPrice.text = productBinding.root.context.getString(
                Status2.productPriceNotSet
            )
        }

        // A null or blank image shows the placeholder resource directly; otherwise Glide shows
        // that placeholder while it loads.
        if (selectedProduct.productImage.isNullOrBlank()) {
            productBinding.imageProduct.setImageResource(DrawableIds.productPlaceholder)
        } else {
            Glide.with(productBinding.root.context).load(selectedProduct.productImage)
                .placeholder(DrawableIds.productPlaceholder).into(productBinding.imageProduct)
        }
    }

    override fun initializeViewBinding(view: View): ProductBinding {
        return ProductBinding.bind(view)
    }

    companion object {
        @JvmField
        val FIELD_COUNT: Int = SelectedProduct.FIELD_COUNT
    }
}
