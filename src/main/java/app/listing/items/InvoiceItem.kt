/*
 * Supplies one product row of a binding-based list: its layout, the binding over the inflated
 * view, and the code that fills the row and wires its buttons.
 */
package app.listing.items

import android.view.View
import adapter.BaseBindingAdapter
import app.inventory.SelectedProduct
import app.jobs.R
import app.jobs.databinding.ItemNewJobPartBinding
import app.pricing.PriceFormatter
import formatting.LineItemText

/**
 * One part of a new job: its name, quantity and price in the company currency. Plus reports the
 * row to onQtyChanged, minus to onProductRemoved.
 */
class InvoiceItem(
    private val product: SelectedProduct,
    private val currency: String?,
    private val onQtyChanged: (SelectedProduct) -> Unit,
    private val onProductRemoved: (SelectedProduct) -> Unit,
) : BaseBindingAdapter<ItemNewJobPartBinding>() {

    override fun createViewBinding(view: View): ItemNewJobPartBinding = ItemNewJobPartBinding.bind(view)

    override fun layoutId(): Int = R.layout.item_new_job_part

    /**
     * Fills the row from the product captured at construction, not from position. A null price
     * shows as zero. Rebinding replaces both listeners, so a reused row reports only this product.
     */
    override fun bindViewHolder(viewBinding: ItemNewJobPartBinding, position: Int) {
        viewBinding.textProductName.text = product.productName
        viewBinding.textProductQuantity.text = LineItemText.formatQuantity(product.quantity, product.uom)
        viewBinding.textProductPrice.text =
            PriceFormatter.formatPrice(currency, viewBinding.root.context, product.price ?: 0.0)
        viewBinding.imagePlus.setOnClickListener { onQtyChanged(product) }
        viewBinding.imageMinus.setOnClickListener { onProductRemoved(product) }
    }
}
