/*
 * Lists the products of one group in a RecyclerView and lets the user pick a quantity for each,
 * plus a location for stock items. Selections live in selectedProducts, which init builds once
 * from associatedProducts in the same order, so index i means the same product in both lists.
 * buildSelections pairs the two lists back up by that index. Each view holder writes spinner
 * choices and plus/minus changes straight into its SelectedProduct. When an increase is blocked,
 * it hands the row index to the ProductGroupItemsListener, which may raise the quantity itself and
 * ask for a rebind.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import app.inventory.Product
import app.inventory.ProductLocationAvailability
import app.inventory.SelectedProduct
import app.inventory.toSelectedProductInGroup
import app.resources.AttrRes
import app.resources.StringRes
import app.ui.binding3.ProductGroupItemBinding
import com.bumptech.glide.Glide
import estimate.SelectedEstimateItem
import estimate.fromProductAndSelection
import formatting.DateFormats
import product.group.AssociatedProduct

class ProductGroupAdapter(private val groupUid: String, private val associatedProducts: List<AssociatedProduct>, private val productGroupItemsListener: ProductGroupItemsListener, private val companyCurrency: String) : RecyclerView.Adapter<ProductGroupAdapter.ProductGroupViewHolder>() {

    /**
     * Public and mutable: the picker fragment edits entries by index and reads the whole list when
     * the user confirms.
     */
    val selectedProducts: MutableList<SelectedProduct> = ArrayList()

    init {
        selectedProducts.clear()
        // Each associated product starts at its group quantity and is tagged with groupUid.
        selectedProducts.addAll(associatedProducts.map { it.product.toSelectedProductInGroup(it.quantity, groupUid) })
    }

    fun buildSelections(): List<SelectedEstimateItem> {
        // Relies on selectedProducts still having the same size and order as associatedProducts,
        // since nothing here adds or removes entries after init.
        return associatedProducts.mapIndexed { index, associatedProduct -> associatedProduct.product.fromProductAndSelection(selectedProducts[index]) }
    }

    override fun getItemCount(): Int {
        return selectedProducts.size
    }

    override fun onBindViewHolder(holder: ProductGroupViewHolder, i: Int) {
        // A product with no location availability gets an empty list, which hides the location
        // picker and makes the plus check fall back to the product's own available quantity.
        holder.bind(selectedProducts[i], associatedProducts[i].product.locationAvailability ?: emptyList(), associatedProducts[i].product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGroupViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return ProductGroupViewHolder(ProductGroupItemBinding.inflate(layoutInflater, parent, false), productGroupItemsListener, companyCurrency)
    }

    class ProductGroupViewHolder(val itemBinding: ProductGroupItemBinding, val productGroupItemsListener: ProductGroupItemsListener, private val companyCurrency: String) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(selectedProduct: SelectedProduct, availableLocations: List<ProductLocationAvailability>, product: Product) {
            Glide.with(itemBinding.root.context).load(selectedProduct.productImage).placeholder(AttrRes.placeholder).error(AttrRes.placeholder).into(itemBinding.image)
            itemBinding.productIdText.text = selectedProduct.productId
            itemBinding.productNameText.text = selectedProduct.productName
            // With no company currency the price is shown bare; otherwise it is prefixed by the
            // currency and a space. A missing price is formatted as 0.0.
            if (companyCurrency.isEmpty()) {
                itemBinding.price.text = DateFormats.priceFormat.format(selectedProduct.price ?: 0.0)
            } else {
                itemBinding.price.text = "$companyCurrency ${DateFormats.priceFormat.format(selectedProduct.price ?: 0.0)}"
            }
            // Only products or parts get a location; for any other kind the stored location is
            // cleared and the picker hidden.
            if (product.isProduct || product.isParts) {
                // Entries with an empty name or uid are dropped. Each pair is name first, uid
                // second, and the spinner gets the names in the same order, so spinner position i
                // maps to locationPairs[i].
                val locationPairs: List<Pair<String, String>> = availableLocations.filter { it.location.locationName.isNotEmpty() && it.location.locationUid.isNotEmpty() }.map { it.location.locationName to it.location.locationUid }
                itemBinding.layoutLocation.visibility = if (locationPairs.isNotEmpty()) View.VISIBLE else View.GONE
                val adapter: LocationSpinnerAdapter = LocationSpinnerAdapter(itemBinding.root.context, locationPairs.map { it.first })
                itemBinding.locationSpinner.adapter = adapter
                // A spinner also reports its initial selection, so if the stored uid matches
                // nothing below, the first listed location can end up written into
                // selectedProduct.
                itemBinding.locationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
                        selectedProduct.locationName = locationPairs[i].first
                        selectedProduct.locationUid = locationPairs[i].second
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
                // Restores a previously chosen location by uid; -1 means no entry matches, and the
                // spinner stays at its default position.
                val locationPushedIndex: Int = locationPairs.indexOfFirst { it.second == selectedProduct.locationUid }
                if (locationPushedIndex != -1) {
                    itemBinding.locationSpinner.setSelection(locationPushedIndex)
                }
            } else {
                selectedProduct.locationName = null
                selectedProduct.locationUid = null
                itemBinding.layoutLocation.visibility = View.GONE
            }
            itemBinding.quantity.text = DateFormats.quantityFormat.format(selectedProduct.quantity)
            // The minus button is shown only for a positive quantity.
            itemBinding.imageMinus.visibility = if (selectedProduct.quantity > 0) View.VISIBLE else View.GONE
            // Listeners are reset on every bind because holders are reused for other positions.
            // Each closure captures the SelectedProduct of the current bind.
            itemBinding.imageMinus.setOnClickListener { view -> onMinusClicked(selectedProduct, this, view) }
            itemBinding.imagePlus.setOnClickListener { view -> onPlusClicked(selectedProduct, this, availableLocations, view) }
            itemBinding.textProductUnavailable.visibility = if (selectedProduct.isAvailable) View.GONE else View.VISIBLE
        }

        companion object {
            /**
             * Changes the row in place without notifying the adapter. For example, 1.0 becomes
             * 0.0, the minus button hides, and the quantity text is replaced by the out-of-stock
             * string.
             */
            private fun onMinusClicked(selectedProduct: SelectedProduct, holder: ProductGroupViewHolder, view: View) {
                selectedProduct.quantity += -1
                holder.itemBinding.quantity.text = DateFormats.quantityFormat.format(selectedProduct.quantity)
                holder.itemBinding.imageMinus.visibility = if (selectedProduct.quantity > 0) View.VISIBLE else View.GONE
                if (selectedProduct.quantity <= 0) {
                    holder.itemBinding.quantity.text = holder.itemBinding.root.context.getString(StringRes.outOfStock)
                }
            }

            /**
             * Below one unit on an unavailable product, nothing changes here; the listener gets
             * adapterPosition as the index into selectedProducts and decides.
             */
            private fun onPlusClicked(selectedProduct: SelectedProduct, holder: ProductGroupViewHolder, availableLocations: List<ProductLocationAvailability>, view: View) {
                if (selectedProduct.quantity < 1.0 && !selectedProduct.isAvailable) {
                    holder.productGroupItemsListener.onProductUnavailable(holder.adapterPosition)
                    return
                }
                // Stock of the selected location, or of the product when no location matches; -1.0 skips the limit check
                val availablePush: Double = availableLocations.find { it.location.locationUid == selectedProduct.locationUid }?.quantity ?: selectedProduct.availableQuantity
                // True when one more unit would exceed the stock: stock 3.0 with quantity 3.0
                // gives 3 + 1 > 3, so the listener is asked; quantity 2.0 increments to 3.0.
                if (availablePush != -1.0 && selectedProduct.quantity + 1 > availablePush) {
                    // The quantity is left unchanged; the listener may still add the unit once the
                    // user confirms.
                    holder.productGroupItemsListener.onQuantityExceeded(holder.adapterPosition)
                    return
                }
                // Within stock, or with no limit, the unit is added and only this row's views are
                // refreshed.
                selectedProduct.quantity += 1
                holder.itemBinding.quantity.text = DateFormats.quantityFormat.format(selectedProduct.quantity)
                holder.itemBinding.imageMinus.visibility = if (selectedProduct.quantity > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
