/*
 * Binds a paged list of products into rows with code, name, stock, image, price and a quantity
 * control, and forwards taps on the row's controls to a ProductUpdateListener. What the quantity
 * control and price show comes from the shared selections map, looked up by productUid on every
 * bind, so a change to the map appears only once the affected rows are bound again. Each holder
 * keeps the product and selection from its last bind, and onClick reports them with the holder's
 * adapter position.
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
import app.ui.binding3.ProductItemBinding
import formatting.DateFormats
import formatting.LineItemText
import com.bumptech.glide.Glide

class ProductAdapter(private val unit: String?, private val listener: ProductUpdateListener): PagedRecyclerAdapter<Product>() {

    /**
     * Current selections keyed by productUid; only read here, while binding.
     */
    var selections = HashMap<String, SelectedProduct>()

    inner class ProductViewHolder(private val binding: ProductItemBinding, productUpdateListener: ProductUpdateListener) : ItemViewHolder(binding.root) {

        // Set by bind and read by onClick, so bind must run before any tap is handled.
        lateinit var product: Product

        private var selection: SelectedProduct? = null

        init {
            binding.imagePlus.setOnClickListener(this)
            binding.imageMinus.setOnClickListener(this)
            binding.imageEdit.setOnClickListener(this)
            binding.textQuantity.setOnClickListener(this)
        }

        fun bind(product: Product, unit: String?) {
            this.product = product

            val context = binding.root.context

            binding.textProductCode.text = if (product.productId.isNullOrBlank()) "-" else product.productId
            binding.textProductName.text = product.productName

            // Zero or negative stock gets the warning colour; any positive amount gets the default
            // tab text colour.
            if (product.quantity <= 0.0) {
                binding.textAvailableQuantity.setTextColor(
                    ContextCompat.getColor(context, ColorIds.zeroQuantityText))
            } else {
                binding.textAvailableQuantity.setTextColor(
                    ContextCompat.getColor(context, android.R.color.tab_indicator_text))
            }
            binding.textAvailableQuantity.text = QuantityFormatter.formatQuantity(context, LineItemText.format(product.quantity, product.uom))

            // Clearing first cancels any Glide load still bound to this recycled view, so it can't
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

            binding.textProductUnavailable.visibility = if (product.isAvailable) View.GONE else View.VISIBLE
            selection = selections.get(product.productUid)
            // With a selection the row shows either the multi-location mode or an editable
            // quantity; without one it shows the no-quantity label and the product's own price.
            if (selection != null) {
                // Selected at several locations: quantity can't be edited inline
                if (!selection?.selectedLocations.isNullOrEmpty() && selection!!.selectedLocations!!.size >= 1 &&
                    !product.isService && (!product.locationAvailability.isNullOrEmpty() && product.locationAvailability!!.size > 1)) {
                    // Reached only for a non-service product with more than one location entry
                    // whose selection lists at least one location; e.g. two location entries and
                    // one selected location land here, with edit and minus hidden.
                    binding.imageEdit.visibility = View.GONE
                    binding.textQuantity.setBackgroundColor(Color.TRANSPARENT)
                    binding.textQuantity.text = context.resources.getString(StringIds.selectMultiple)
                    binding.imageMinus.visibility = View.GONE
                } else {
                    binding.imageEdit.visibility = View.VISIBLE
                    binding.textQuantity.setBackgroundColor(
                        ContextCompat.getColor(context, ColorIds.selectedBackground))
                    selection?.quantity?.let {
                        binding.textQuantity.text = DateFormats.quantityFormat.format(it)
                    }
                    binding.imageMinus.visibility = View.VISIBLE
                }
                // The selected price takes precedence here; a non-empty unit is combined with the
                // formatted price through quantityWithUnit, and a missing price shows the nil
                // string.
                selection?.price?.let { price ->
                        if (unit.isNullOrEmpty())
                            binding.textProductPrice.text = DateFormats.priceFormat.format(price).toString()
                        else
                            binding.textProductPrice.text = context.resources.getString(
                                    StringIds.quantityWithUnit, unit, DateFormats.priceFormat.format(price))
                    } ?: run { binding.textProductPrice.text = context.resources.getString(StringIds.nil) }
            } else {
                binding.imageEdit.visibility = View.GONE
                binding.textQuantity.setBackgroundColor(Color.TRANSPARENT)
                binding.textQuantity.text = context.resources.getString(StringIds.noQuantity)
                binding.imageMinus.visibility = View.GONE
                // Without a selection the product's list price is shown, formatted the same way.
                product.price?.let { price ->
                        if (unit.isNullOrEmpty())
                            binding.textProductPrice.text = DateFormats.priceFormat.format(price).toString()
                        else
                            binding.textProductPrice.text = context.resources.getString(
                                StringIds.quantityWithUnit, unit, DateFormats.priceFormat.format(price))
                    } ?: run { binding.textProductPrice.text = context.resources.getString(StringIds.nil) }
            }
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                ViewIds.imagePlus -> listener.onAddClick(product, adapterPosition)
                ViewIds.imageMinus -> listener.onRemoveClick(product, adapterPosition)
                ViewIds.imageEdit -> listener.onEditClick(product, adapterPosition)
                ViewIds.textQuantity -> {
                    // The quantity text acts as add only when nothing is selected, the selected
                    // quantity is zero or less, or the selection has at least one location; any
                    // other tap on it is ignored.
                    if (selection == null || selection!!.quantity <= 0.0 ||
                        (!selection?.selectedLocations.isNullOrEmpty() && selection!!.selectedLocations!!.size >= 1))
                        listener.onAddClick(product, adapterPosition)
                }
                else -> super.onClick(view)
            }
        }
    }

    /**
     * The cast holds because createItemViewHolder only creates ProductViewHolder instances.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).bind(items[position], unit)
    }

    /**
     * The row binding is inflated without attaching to the parent, since the RecyclerView adds the
     * view itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ProductViewHolder(
            ProductItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), listener
        )
    }
}
