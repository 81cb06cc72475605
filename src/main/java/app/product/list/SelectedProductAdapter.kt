/*
 * Binds a paged list of selected items into rows with stock, image, chosen quantity and price, and
 * forwards plus, minus and edit taps to a SelectedProductUpdateListener. Two shared maps feed each
 * bind: productsById supplies per-location stock, and selections holds the entry keyed by
 * productUid whose per-location parts decide the quantity and which price line shows. Both maps
 * are read only at bind time, so changes appear once rows are bound again.
 */
package app.product.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.inventory.Product
import app.inventory.SelectedProduct
import app.order.media.QuantityFormatter
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.ui.binding3.Property2
import formatting.DateFormats
import formatting.LineItemText
import com.bumptech.glide.Glide

class SelectedProductAdapter(private val unit: String?, private val listener: SelectedProductUpdateListener): PagedRecyclerAdapter<SelectedProduct>() {

    /**
     * Full product records keyed by productUid, used here only for their per-location stock.
     */
    var productsById = HashMap<String, Product>()
    /**
     * Selection entries keyed by productUid; rows with the same productUid share one entry.
     */
    var selections = HashMap<String, SelectedProduct>()

    inner class SelectedProductViewHolder(private val binding: Property2) : ItemViewHolder(binding.root) {

        // Set by bind and passed to the listener on taps, so bind must come before any click.
        lateinit var product: SelectedProduct

        private var selection: SelectedProduct? = null

        // The quantity text gets no click listener here; only plus, minus and edit respond.
        init {
            binding.imagePlus.setOnClickListener(this)
            binding.imageMinus.setOnClickListener(this)
            binding.imageEdit.setOnClickListener(this)
        }

        fun bind(product: SelectedProduct, unit: String?) {
            this.product = product

            val context = binding.root.context

            binding.textProductCode.text = if (product.productId.isBlank()) "-" else product.productId
            binding.textProductName.text = product.productName

            // Prefer the quantity available at the product's location, if known
            val productItem = productsById.get(product.productUid)
            // Falls back to the item's availableQuantity when productsById has no such product or
            // no entry for this locationUid; e.g. a product with 5 at this location and 12
            // elsewhere shows 5.
            val locationQty = productItem?.locationAvailability?.find { it.location.locationUid == product.locationUid }?.quantity ?: product.availableQuantity

            if (locationQty <= 0.0) {
                binding.textAvailableQuantity.setTextColor(
                    ContextCompat.getColor(context, ColorIds.zeroQuantityText))
            } else {
                binding.textAvailableQuantity.setTextColor(
                    ContextCompat.getColor(context, android.R.color.tab_indicator_text))
            }
            // Custom products show the nil string instead of a stock figure and never get the
            // unavailable label.
            if (product.isCustomProduct) {
                binding.textAvailableQuantity.text = QuantityFormatter.formatQuantity(context, context.resources.getString(StringIds.nil))
            } else {
                binding.textAvailableQuantity.text = QuantityFormatter.formatQuantity(context, LineItemText.format(locationQty, product.uom))
            }

            // Clearing first cancels any pending Glide load on this recycled view, so it can't
            // overwrite the placeholder.
            if (product.productImage.isNullOrBlank()) {
                Glide.with(context).clear(binding.imageProduct)
                binding.imageProduct.setImageResource(DrawableIds.productPlaceholder)
            } else {
                Glide.with(context)
                    .load(product.productImage)
                    .placeholder(DrawableIds.productPlaceholder)
                    .into(binding.imageProduct)
            }

            binding.textProductUnavailable.visibility = if (product.isAvailable || product.isCustomProduct) View.GONE else View.VISIBLE
            selection = productsById.let { selections[product.productUid] }
            if (selection != null) {
                // Holds the selection's entry for this row's location, not a number; when found it
                // supplies the quantity and location name, and the price moves to the upper line.
                val locationQty = selection?.selectedLocations?.find { it.locationUid == product.locationUid }
                binding.imageEdit.visibility = View.VISIBLE
                binding.textQuantity.setBackgroundColor(
                    ContextCompat.getColor(context, ColorIds.selectedBackground))
                // The selection's total quantity is used as is when it has no entry for this
                // location.
                var quantity = selection!!.quantity
                if (locationQty != null) {
                    quantity = locationQty.quantity
                    binding.textProductPriceBottom.visibility = View.GONE
                    binding.textProductPrice.visibility = View.VISIBLE
                    binding.textProductLocation.visibility = View.VISIBLE
                    binding.textProductLocation.text = locationQty.locationName

                } else {
                    binding.textProductPriceBottom.visibility = View.VISIBLE
                    binding.textProductPrice.visibility = View.GONE
                    binding.textProductLocation.visibility = View.GONE
                }
                // Exactly 1.0 gets the remove icon; any other value, such as 2.5 or 0.5, gets the
                // minus icon.
                binding.imageMinus.setImageResource(if (quantity == 1.0) DrawableIds.removeIcon else DrawableIds.minusIcon)
                binding.textQuantity.text = DateFormats.quantityFormat.format(quantity)
                binding.imageMinus.visibility = View.VISIBLE
                // Both price lines get the same text whichever one is visible; a non-empty unit is
                // combined with the price through quantityWithUnit, and a missing price shows nil
                // on both.
                selection?.price?.let { price ->
                    if (unit.isNullOrEmpty())
                        binding.textProductPrice.text =  DateFormats.priceFormat.format(price).toString()
                    else
                        binding.textProductPrice.text =  context.resources.getString(StringIds.quantityWithUnit, unit, DateFormats.priceFormat.format(price))
                    if (unit.isNullOrEmpty())
                        binding.textProductPriceBottom.text =  DateFormats.priceFormat.format(price).toString()
                    else
                        binding.textProductPriceBottom.text =  context.resources.getString(StringIds.quantityWithUnit, unit, DateFormats.priceFormat.format(price))
                } ?: run {
                    binding.textProductPrice.text =  context.resources.getString(StringIds.nil)
                    binding.textProductPriceBottom.text =  context.resources.getString(StringIds.nil)
                }
            } else {
                // Without a selection the row shows the no-quantity label, hides the location and
                // upper price, and prices come from the item itself.
                binding.imageEdit.visibility = View.GONE
                binding.textQuantity.setBackgroundColor(Color.TRANSPARENT)
                binding.textQuantity.text = context.resources.getString(StringIds.noQuantity)
                binding.imageMinus.visibility = View.GONE
                binding.textProductPriceBottom.visibility = View.VISIBLE
                binding.textProductPrice.visibility = View.GONE
                binding.textProductLocation.visibility = View.GONE
                product.price?.let { price ->
                    if (unit.isNullOrEmpty())
                        binding.textProductPrice.text =  DateFormats.priceFormat.format(price).toString()
                    else
                        binding.textProductPrice.text = context.resources.getString(StringIds.quantityWithUnit, unit, DateFormats.priceFormat.format(price))
                    if (unit.isNullOrEmpty())
                        binding.textProductPriceBottom.text =  DateFormats.priceFormat.format(price).toString()
                    else
                        binding.textProductPriceBottom.text =
                            context.resources.getString(StringIds.quantityWithUnit, unit, DateFormats.priceFormat.format(price))
                } ?: run {
                    binding.textProductPrice.text = context.resources.getString(StringIds.nil)
                    binding.textProductPriceBottom.text = context.resources.getString(StringIds.nil)
                }
            }
        }

        // Taps report the bound item with the holder's current adapter position; other view ids go
        // to the base handler.
        override fun onClick(view: View?) {
            when (view?.id) {
                ViewIds.imagePlus -> listener.onAddClick(product, adapterPosition)
                ViewIds.imageMinus -> listener.onRemoveClick(product, adapterPosition)
                ViewIds.imageEdit -> listener.onEditClick(product, adapterPosition)
                else -> super.onClick(view)
            }
        }
    }

    /**
     * The cast holds because createItemViewHolder only creates SelectedProductViewHolder
     * instances.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectedProductViewHolder).bind(items[position], unit)
    }

    /**
     * No listener is passed in, because the inner holder's onClick uses the adapter's own
     * listener.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return SelectedProductViewHolder(
            Property2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
