/*
 * Binds a list of selected products into one card by inflating a product row for each product into
 * layoutProducts. bind clears the container, decides how many rows to show and whether each row
 * gets a bottom divider. createProductView fills each row using the same location, price and image
 * rules that ProductItem uses. The view-more button hands the full list, not only the rows shown,
 * to the onViewMoreClick callback.
 */
package app.listing.items

import android.view.LayoutInflater
import android.view.View
import adapter.BaseBindingAdapter
import formatting.DateFormats
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.Status2
import app.inventory.SelectedProduct
import app.ui.binding6.ProductBinding
import app.ui.binding6.ProductListBinding
import formatting.LineItemText
import adapter.AdapterItem2
import com.bumptech.glide.Glide

/**
 * Shows up to three selected products, with a button to view more when there are more.
 */
class ProductListItem(
    private val selectedProducts: List<SelectedProduct>,
    private val priceLabel: String?,
    private val onViewMoreClick: ((List<SelectedProduct>) -> Unit)
) : BaseBindingAdapter<ProductListBinding>() {

    override fun getLayout(): Int {
        return LayoutIds.productList
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is ProductListItem) {
            // Matching compares the whole product lists with ==; any two ProductListItems count as
            // having the same content.
            return otherItem.selectedProducts == selectedProducts
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        return if (otherItem is ProductListItem) {
            true
        } else super.hasSameContentAs(otherItem)
    }

    /**
     * The clicked view is ignored; the callback always receives every selected product.
     */
    private fun notifyViewMore(view: View) {
        onViewMoreClick.invoke(selectedProducts)
    }

    private fun createProductView(
        parentBinding: ProductListBinding,
        product: SelectedProduct,
        priceLabel: String?,
        showBottomDivider: Boolean
    ): View {
        // Inflated without a parent, so its layout params come from the addView call in bind.
        val productBinding = ProductBinding.inflate(LayoutInflater.from(parentBinding.root.context))
        productBinding.textProductName.text = product.productName
        productBinding.textProductQuantity.text = productBinding.root.context.getString(
            Status2.productQuantity, LineItemText.formatQuantity(product.quantity, product.uom)
        )

        if (!product.locationName.isNullOrBlank()) {
            productBinding.textProductLocation.visibility = View.VISIBLE
            productBinding.textProductLocation.text = product.locationName
        } else {
            productBinding.textProductLocation.visibility = View.GONE
        }

        if (product.price != null) {
            if (priceLabel.isNullOrEmpty()) {
                productBinding.textProductPrice.text = DateFormats.decimalFormat.format(product.price!!).toString()
            } else {
                productBinding.textProductPrice.text = parentBinding.root.context.getString(
                    Status2.productPriceWithLabel, priceLabel, DateFormats.decimalFormat.format(product.price!!)
                )
            }
        } else {
            productBinding.textProductPrice.text = parentBinding.root.context.getString(
                Status2.productPriceNotSet
            )
        }

        if (product.productImage.isNullOrBlank()) {
            productBinding.imageProduct.setImageResource(DrawableIds.productPlaceholder)
        } else {
            Glide.with(parentBinding.root.context).load(product.productImage)
                .placeholder(DrawableIds.productPlaceholder).into(productBinding.imageProduct)
        }
        // The divider separates this row from whatever follows it, so bind asks for it on every
        // row except the last one when no button follows.
        productBinding.divider.visibility = if (showBottomDivider) { View.VISIBLE } else { View.GONE }
        return productBinding.root
    }

    override fun bind(viewBinding: ProductListBinding, position: Int) {
        // Rows are rebuilt on each bind; without this clear, a rebind would stack the new rows
        // under the old ones.
        viewBinding.layoutProducts.removeAllViews()
        // With more than three products, the first three are shown, each with a divider because
        // the view-more button comes after them. For example, five products give three rows with
        // dividers and a visible button whose callback receives all five.
        if (selectedProducts.size > 3) {
            val displayedProducts = selectedProducts.take(3)
            displayedProducts.forEachIndexed { index, product ->
                viewBinding.layoutProducts.addView(
                    createProductView(
                        viewBinding,
                        product,
                        priceLabel,
                        true
                    )
                )
            }
            viewBinding.buttonViewMore.visibility = View.VISIBLE
            viewBinding.buttonViewMore.setOnClickListener { notifyViewMore(it) }
        } else {
            // With three or fewer products, every product is shown and only the last row lacks a
            // divider. For example, two products give dividers shown then hidden. An empty list
            // adds no rows and hides the button.
            selectedProducts.forEachIndexed { index, product ->
                viewBinding.layoutProducts.addView(
                    createProductView(
                        viewBinding,
                        product,
                        priceLabel,
                        index != selectedProducts.size - 1
                    )
                )
            }
            viewBinding.buttonViewMore.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): ProductListBinding {
        return ProductListBinding.bind(view)
    }
}
