/*
 * Binds each Product in the paged list to a shared row layout, showing its quantity with unit, its
 * price with the adapter's currency when one is set, and an availability label.
 * createItemViewHolder inflates the row and hides the controls this list does not use.
 * bindItemViewHolder then fills that row from getItems() at the given position.
 */
package app.productlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import formatting.DateFormats
import formatting.LineItemText
import app.inventory.Product
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources2.LayoutIds2
import app.resources2.StringIds
import app.ui.binding3.ProductItemBinding

class ProductAdapter(private val currency: String?) : PagedRecyclerAdapter<Product>() {

    private var selectedPosition = -1

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on createItemViewHolder, which returns only ProductViewHolder instances.
        val viewHolder = holder as ProductViewHolder
        viewHolder.binding.product = getItems()[position]

        viewHolder.binding.tvQuantity.text = viewHolder.binding.root.context.getString(
                StringIds.quantityLabel,
                LineItemText.format(getItems()[position].quantity, getItems()[position].uom)
        )

        // A null or empty currency shows the bare formatted number, and any other value uses the
        // priceWithCurrency string with the currency first. A null price is formatted as 0.
        if (currency.isNullOrEmpty()) {
            viewHolder.binding.tvPrice.text = DateFormats.decimalFormat.format(getItems()[position].price ?: 0)
        } else {
            viewHolder.binding.tvPrice.text = viewHolder.binding.root.context.resources.getString(
                    StringIds.priceWithCurrency,
                    currency,
                    DateFormats.decimalFormat.format(getItems()[position].price ?: 0)
            )
        }

        getItems()[position].isAvailable

        // Unavailability is checked first, so it wins over stock. The out-of-stock label needs a
        // non-service item whose quantity is exactly 0.0. For example, an available non-service
        // item with 0.0 shows out of stock, 0.5 hides the label, and a service item with 0.0 also
        // hides it.
        if (!getItems()[position].isAvailable) {
            viewHolder.binding.textUnavailable.text = viewHolder.binding.root.context.resources.getString(StringIds.productUnavailable)
            viewHolder.binding.textUnavailable.visibility = View.VISIBLE
        } else if (!getItems()[position].isService && getItems()[position].quantity == 0.0) {
            viewHolder.binding.textUnavailable.text = viewHolder.binding.root.context.resources.getString(StringIds.outOfStock)
            viewHolder.binding.textUnavailable.visibility = View.VISIBLE
        } else {
            // Hiding it explicitly matters because a recycled holder may still carry VISIBLE from
            // an earlier row.
            viewHolder.binding.textUnavailable.visibility = View.GONE
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding: ProductItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds2.productItem, parent, false)
        // A row is picked by a tap: the parts pickers' picture and quantity controls of the shared row stay hidden.
        listOf(binding.imageProduct, binding.imageMinus, binding.textQuantity, binding.imagePlus, binding.imageEdit).forEach { it.visibility = View.GONE }
        return ProductViewHolder(binding)
    }

    private class ProductViewHolder(val binding: ProductItemBinding) : ItemViewHolder(binding.root)

}
