/*
 * Shows an estimate's selected line items in a RecyclerView: each row gets a
 * quantity-times-unit-price line, price, discount and tax text, and an optional location. Prices
 * are formatted with DateFormats.decimalFormat, with the adapter's companyCurrency added when it
 * is set. Rows sit in swipe-reveal layouts tracked by a ViewBinderHelper, keyed by the item's
 * productUid or, failing that, its position. Each mutator changes the backing list first and then
 * sends the matching RecyclerView notification. The two row buttons report the clicked row's
 * adapter position to the ItemActionListener.
 */
package app.estimate2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemEstimateBinding
import formatting.DateFormats
import formatting.LineItemText
import app.resources.ids2.DorvaVanLayoutIds
import app.resources.ids2.EstimateStringIds
import app.resources.ids2.ViewIds
import com.chauthai.swipereveallayout.ViewBinderHelper
import estimate.SelectedEstimateItem

class EstimateItemAdapter(
        val companyCurrency: String,
        private val listener: ItemActionListener
) : RecyclerView.Adapter<EstimateItemAdapter.EstimateViewHolder>() {

    /**
     * With setOpenOnlyOne(true), opening one row's swipe layout closes any other open one; the
     * keys it tracks are the ones passed to bind in onBindViewHolder.
     */
    private val viewBinderHelper = ViewBinderHelper().apply { setOpenOnlyOne(true) }
    private val items = mutableListOf<SelectedEstimateItem>()
    /**
     * Both this getter and getItems return the backing mutable list itself, typed as List, so
     * callers see every later change the adapter makes.
     */
    val estimateItems: List<SelectedEstimateItem>
        get() = items

    fun getItems(): List<SelectedEstimateItem> = items

    fun addItems(items: List<SelectedEstimateItem>) {
        // The size is read before addAll so that the notified range starts at the first new row,
        // e.g. 3 existing plus 2 added gives notifyItemRangeInserted(3, 2); an empty argument
        // notifies a range of 0.
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun addItem(item: SelectedEstimateItem) {
        val position = items.size
        items.add(item)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Binding order: the swipe key, then the data-binding item, then the quantity line, then the
     * price, discount and tax fields, then the location.
     */
    override fun onBindViewHolder(holder: EstimateViewHolder, position: Int) {
        //Bind the swipe layout
        viewBinderHelper.bind(
                holder.binding.swipeLayout,
                items[position].productUid ?: position.toString()
        )
        holder.binding.item = items[position]
        // With no currency the line reads quantity-and-unit, " X ", unit price; otherwise the
        // currency and a space come before the price.
        if (companyCurrency.isEmpty()) {
            holder.binding.textQuantity.text =
                    LineItemText.formatQuantityAndUnit(
                            items[position].quantity,
                            items[position].uom
                    ) + " X " + DateFormats.decimalFormat.format(items[position].unitPrice)
        } else {
            holder.binding.textQuantity.text = LineItemText.formatQuantityAndUnit(
                    items[position].quantity,
                    items[position].uom
            ) + " X " + companyCurrency + " " + DateFormats.decimalFormat.format(items[position].unitPrice)

        }
        holder.bindItem(items[position])
        holder.bindLocation(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstimateViewHolder {
        val context = parent.context
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val dataBinding: ItemEstimateBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                DorvaVanLayoutIds.estimateItemLayout,
                parent,
                false
        )
        return EstimateViewHolder(dataBinding, listener)
    }


    fun removeItem(position: Int) {
        // A position at or beyond the end is ignored; the swipe layout is closed under the removed
        // item's uid or the position it had.
        if (position < items.size) {
            val removed = items.removeAt(position)
            notifyItemRemoved(position)
            viewBinderHelper.closeLayout(removed.productUid ?: position.toString())
        }
    }

    fun updateItem(item: SelectedEstimateItem, position: Int) {
        // set returns the replaced item, so the closed swipe layout is the old item's, even if the
        // new item has a different uid; the position must already be in the list.
        val previous = items.set(position, item)
        notifyItemChanged(position)
        viewBinderHelper.closeLayout(previous.productUid ?: position.toString())
    }

    fun clear() {
        items.clear()
        // A full refresh, because every row is gone and there is no single range to report.
        notifyDataSetChanged()
    }

    /**
     * Inner so that the price binders can read the adapter's companyCurrency.
     */
    inner class EstimateViewHolder(
            val binding: ItemEstimateBinding,
            private val listener: ItemActionListener
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // Both buttons share this holder as their listener, and onClick tells them apart by
            // view id.
            binding.buttonSecondary.setOnClickListener(this)
            binding.buttonPrimary.setOnClickListener(this)
        }

        /**
         * With a positive discount, totalPrice goes into textProductCost, the struck-through
         * original, and the caller has already set textDiscountedPrice; without one, totalPrice
         * goes into textDiscountedPrice and textProductCost is hidden.
         */
        private fun bindPriceAndDiscount(totalPrice: Double, item: SelectedEstimateItem) {
            if (item.discount != null && item.discount!! > 0) {
                if (companyCurrency.isEmpty()) {
                    binding.textProductCost.text = DateFormats.decimalFormat.format(totalPrice)
                } else {
                    binding.textProductCost.text = binding.root.context.resources.getString(
                            EstimateStringIds.currencyFormat,
                            companyCurrency,
                            DateFormats.decimalFormat.format(totalPrice)
                    )
                }
                binding.textProductCost.visibility = View.VISIBLE
                binding.textDiscountedPrice.visibility = View.VISIBLE
            } else {
                if (companyCurrency.isEmpty()) {
                    binding.textDiscountedPrice.text = DateFormats.decimalFormat.format(totalPrice)
                } else {
                    binding.textDiscountedPrice.text = binding.root.context.resources.getString(
                            EstimateStringIds.currencyFormat,
                            companyCurrency,
                            DateFormats.decimalFormat.format(totalPrice)
                    )
                }
                binding.textProductCost.visibility = View.GONE
                binding.textDiscountedPrice.visibility = View.VISIBLE
            }
        }

        /**
         * Used only for items with no positive discount. With a custom tax the total is the
         * subtotal plus rate percent, e.g. quantity 2 at 50 with rate 10 gives 100 + 10 = 110;
         * without one it is the bare subtotal. The tax label includes the tax name only when that
         * name is not blank.
         */
        private fun bindTaxAndPrice(item: SelectedEstimateItem) {
            val subtotal = item.quantity * item.unitPrice
            if (item.hasCustomTax == true && item.tax != null) {
                binding.textProductTax.visibility = View.VISIBLE
                val taxRateText = DateFormats.decimalFormat.format(item.tax!!.taxRate)
                if (item.tax!!.taxName.isNullOrBlank()) {
                    binding.textProductTax.text = binding.root.context.resources.getString(
                            EstimateStringIds.taxLabel,
                            taxRateText
                    )
                } else {
                    binding.textProductTax.text = binding.root.context.resources.getString(
                            EstimateStringIds.taxLabelWithName,
                            item.tax!!.taxName,
                            taxRateText
                    )
                }
                val totalPrice = subtotal + ((subtotal * item.tax!!.taxRate) / 100)
                bindPriceAndDiscount(totalPrice, item)
                // Clears any strike a recycled view kept from a discounted item.
                binding.textProductCost.setTextStriked(false)
            } else {
                binding.textProductTax.visibility = View.GONE
                bindPriceAndDiscount(subtotal, item)
                binding.textProductCost.setTextStriked(false)
            }
        }

        fun bindLocation(selectedEstimateItem: SelectedEstimateItem) {
            // The text is set even when the view is hidden.
            binding.textLocation.visibility =
                    if (selectedEstimateItem.locationName.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.textLocation.text = selectedEstimateItem.locationName
        }

        /**
         * For a positive discount, the discounted text is taxed after the discount and the struck
         * text is taxed before it, e.g. quantity 2 at 50, discount amount 20, rate 10: priceSub
         * 80, shown 88, struck 110; without tax, shown 80 and struck 100. Any other item is
         * handled by bindTaxAndPrice.
         */
        fun bindItem(item: SelectedEstimateItem) {
            if (item.discount != null && item.discount!! > 0) {
                val discountAmount = item.getDiscountAmount()
                binding.textProductCost.setTextStriked(true)
                val subtotal = item.quantity * item.unitPrice
                val priceSub = (item.unitPrice * item.quantity) - discountAmount
                if (item.hasCustomTax == true && item.tax != null) {
                    binding.textProductTax.visibility = View.VISIBLE
                    val taxRateText = DateFormats.decimalFormat.format(item.tax!!.taxRate)
                    if (item.tax!!.taxName.isNullOrBlank()) {
                        binding.textProductTax.text = binding.root.context.resources.getString(
                                EstimateStringIds.taxLabel,
                                taxRateText
                        )
                    } else {
                        binding.textProductTax.text = binding.root.context.resources.getString(
                                EstimateStringIds.taxLabelWithName,
                                item.tax!!.taxName,
                                taxRateText
                        )
                    }
                    val totalTaxable =
                            priceSub + ((priceSub * item.tax!!.taxRate) / 100) // Tax on price after discount
                    val totalNontaxable =
                            subtotal + ((subtotal * item.tax!!.taxRate) / 100) // Tax on price before discount
                    // Checks isBlank, whereas the quantity line in onBindViewHolder checks
                    // isEmpty.
                    binding.textDiscountedPrice.text = if (companyCurrency.isBlank()) {
                        DateFormats.decimalFormat.format(totalTaxable)
                    } else {
                        binding.root.context.resources.getString(
                                EstimateStringIds.currencyFormat,
                                companyCurrency,
                                DateFormats.decimalFormat.format(totalTaxable)
                        )
                    }
                    // Because the discount is positive here, bindPriceAndDiscount only fills and
                    // shows the struck textProductCost and leaves the discounted text set above.
                    bindPriceAndDiscount(
                            totalNontaxable,
                            item
                    )
                } else {
                    binding.textProductTax.visibility = View.GONE
                    val priceWithoutDiscount = item.unitPrice * item.quantity
                    binding.textDiscountedPrice.text = if (companyCurrency.isBlank()) {
                        DateFormats.decimalFormat.format(priceWithoutDiscount - discountAmount)
                    } else {
                        binding.root.context.resources.getString(
                                EstimateStringIds.currencyFormat,
                                companyCurrency,
                                DateFormats.decimalFormat.format(priceWithoutDiscount - discountAmount)
                        )
                    }
                    bindPriceAndDiscount(
                            item.unitPrice * item.quantity,
                            item
                    )
                }
                binding.textDiscountedPrice.visibility = View.VISIBLE
            } else {
                bindTaxAndPrice(item)
            }
        }

        override fun onClick(view: View?) {
            // A null view matches neither branch; adapterPosition is RecyclerView.NO_POSITION (-1)
            // while the row has no current position.
            when (view?.id) {
                ViewIds.secondaryAction -> {
                    listener.onItemSecondaryAction(adapterPosition)
                }
                ViewIds.primaryAction -> {
                    listener.onItemPrimaryAction(adapterPosition)
                }
            }
        }
    }
}
