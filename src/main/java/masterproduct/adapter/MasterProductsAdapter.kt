/*
 * Shows a list of products, each paired with an optional lookup entry, as cards whose quantity can
 * be stepped with two icons or typed. The adapter keeps its rows in the inherited items list,
 * swaps them with a diff in updateList, and binds each row through a view holder that calls the
 * callbacks passed to the constructor. A pair whose second value is non-null counts as selected:
 * its card is checked and its quantity field is enabled. Each holder watches typed text with a
 * coroutine flow that starts when its view is attached to the window and stops when it is
 * detached.
 */
package masterproduct.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding9.FormCardBinding
import app.chat.getThemeColor
import app.chat.parseLocaleDouble
import app.inventory.LookupProduct
import app.inventory.Product
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import reactivecircus.flowbinding.android.widget.textChanges
import com.bumptech.glide.RequestManager
import resources.AttrRes2
import resources.ColorRes
import resources.StringRes
import logging.Logger
import formatting.DateFormats
import formatting.LineItemText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Callbacks get the row's pair and adapter position, except onQuantityChange, which gets the pair
 * and the parsed typed number, possibly null. A null or empty currencyPrefix shows prices without
 * a prefix.
 */
class MasterProductsAdapter(
    private val currencyPrefix: String?,
    private val glide: RequestManager,
    private val onCardClick: (Pair<Product, LookupProduct?>, Int) -> Unit,
    private val onAddClick: (Pair<Product, LookupProduct?>, Int) -> Unit,
    private val onSubClick: (Pair<Product, LookupProduct?>, Int) -> Unit,
    private val onQuantityChange: (Pair<Product, LookupProduct?>, Double?) -> Unit
) : PagedRecyclerAdapter<Pair<Product, LookupProduct?>>() {

    /**
     * Read only in bindItemViewHolder, so a change shows on a row only when that row is next
     * bound.
     */
    var selectionEnabled = false

    fun updateList(newList: List<Pair<Product, LookupProduct?>>) {
        // Snapshot taken before clearing, because items is changed in place and the diff must
        // compare the real old rows against the new ones.
        val oldList = items.toList()
        items.clear()
        items.addAll(newList)

        val diffResult = DiffUtil.calculateDiff(
            ProductDiffCallback(oldList, newList)
        )
        // Dispatched after items already hold the new list, so the adapter reads current data when
        // the notified rows rebind.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The cast throws if any holder other than MasterProductViewHolder reaches this method.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MasterProductViewHolder).bind(
            items[position],
            selectionEnabled
        )
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FormCardBinding.inflate(inflater, parent, false)
        return MasterProductViewHolder(
            binding,
            currencyPrefix,
            glide,
            onCardClick,
            onAddClick,
            onSubClick,
            onQuantityChange
        )
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is MasterProductViewHolder) {
            // Each attach starts a fresh collection, because detaching cancels the previous one.
            holder.addTextWatcher()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MasterProductViewHolder) {
            // Cancels only the children, so the scope's own job stays alive and a later attach can
            // launch into it again.
            holder.cancelPendingWork()
        }
    }

    class MasterProductViewHolder(
        val viewBinding: FormCardBinding,
        private val currencyPrefix: String?,
        private val glide: RequestManager,
        private val onCardClick: (Pair<Product, LookupProduct?>, Int) -> Unit,
        private val onAddClick: (Pair<Product, LookupProduct?>, Int) -> Unit,
        private val onSubClick: (Pair<Product, LookupProduct?>, Int) -> Unit,
        private val onQuantityChange: (Pair<Product, LookupProduct?>, Double?) -> Unit

    ) : ItemViewHolder(viewBinding.root) {

        /**
         * The flow reads this at emission time, so typed text is reported against the row bound
         * most recently, not the one bound at attach time.
         */
        private var currentPair: Pair<Product, LookupProduct?>? = null
        /**
         * Main keeps callbacks on the UI thread. SupervisorJob stops one failed child from
         * cancelling the scope.
         */
        private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        // Reports typed quantities for selected products once the input settles
        fun addTextWatcher() {
            val view = viewBinding.inputField

            // Text must stay unchanged for 250 ms before it passes. Repeated identical strings are
            // then dropped.
            view.textChanges()
                .debounce(250)
                .map { it.toString() }
                .distinctUntilChanged()
                .onEach { text ->
                    currentPair?.let { pair ->
                        if (view.hasFocus()) {
                            // The focus check skips text written by bind's setText unless the
                            // field is focused. Blank text is ignored, so clearing the field
                            // reports nothing. Other text goes through parseLocaleDouble, whose
                            // nullable result is passed on.
                            if (text.isNotBlank()) {
                                // Only selected rows, those with a lookup entry, report quantity
                                // changes.
                                pair.second?.let {
                                    onQuantityChange(pair, text.parseLocaleDouble())
                                }
                            }
                        }
                    }

                }
                .catch {
                    // Also catches exceptions thrown by onQuantityChange inside onEach. After
                    // logging, the flow completes, so typing is ignored until the view is attached
                    // again.
                    Logger.instance.log("Exception: $it")
                }
                .launchIn(scope)
        }

        fun bind(pair: Pair<Product, LookupProduct?>, selectionEnabled: Boolean) {
            currentPair = pair

            val (product, _) = pair

            val (_, lookupProduct) = pair

            viewBinding.cardView.isChecked = lookupProduct != null

            // The pending Glide request is cleared first, so an earlier load for a recycled view
            // can't replace the placeholder later.
            if (product.productImage.isNullOrBlank()) {
                glide.clear(viewBinding.iconThree)
                viewBinding.iconThree.setImageResource(
                    AttrRes2.placeholderImage
                )
            } else {
                glide
                    .load(product.productImage)
                    .placeholder(
                        AttrRes2.placeholderImage
                    )
                    .into(viewBinding.iconThree)
            }
            viewBinding.labelFive.setText(product.productName)
            viewBinding.labelOne.setText(
                viewBinding.root.context.getString(
                    StringRes.quantityWithUom,
                    LineItemText.format(
                        product.quantity, product.uom
                    )
                )
            )

            // Both branches set visibility because recycled views keep whatever the previous row
            // left.
            if (!product.productId.isNullOrBlank()) {
                viewBinding.labelThree.setText(product.productId)
                viewBinding.labelThree.visibility = View.VISIBLE
            } else {
                viewBinding.labelThree.visibility = View.GONE
            }

            // Selected rows get primary text and tinted icons, and the field shows the lookup
            // quantity. Unselected rows get secondary colours, a disabled field and a formatted
            // zero.
            if (lookupProduct != null) {
                viewBinding.cardView.isChecked = true
                viewBinding.inputField.isEnabled = true
                viewBinding.inputField.setTextColor(
                    viewBinding.root.context.getThemeColor(
                        ColorRes.textPrimary
                    )
                )
                viewBinding.iconOne.setColorFilter(
                    viewBinding.root.context.getThemeColor(
                        ColorRes.iconTint
                    )
                )
                viewBinding.iconTwo.setColorFilter(
                    viewBinding.root.context.getThemeColor(
                        ColorRes.iconTint
                    )
                )
                viewBinding.iconOne.setBackgroundResource(AttrRes2.backgroundSelected)
                viewBinding.iconTwo.setBackgroundResource(AttrRes2.backgroundSelected)
                viewBinding.inputField.setText(DateFormats.quantityFormat.format(lookupProduct.quantity))

            } else {
                viewBinding.cardView.isChecked = false
                viewBinding.inputField.isEnabled = false
                viewBinding.inputField.setTextColor(
                    viewBinding.root.context.getThemeColor(
                        android.R.attr.textColorSecondary
                    )
                )
                viewBinding.iconOne.setColorFilter(
                    viewBinding.root.context.getThemeColor(
                        android.R.attr.textColorSecondary
                    )
                )
                viewBinding.iconOne.setBackgroundResource(AttrRes2.backgroundUnselected)
                viewBinding.iconTwo.setBackgroundResource(AttrRes2.backgroundUnselected)
                viewBinding.iconTwo.setColorFilter(
                    viewBinding.root.context.getThemeColor(
                        android.R.attr.textColorSecondary
                    )
                )
                viewBinding.inputField.setText(DateFormats.quantityFormat.format(0.0))
            }

            // Done only clears focus, which ends the focus condition in the text flow. Returning
            // false leaves the action to the field's default handling. The listener is set again
            // on every bind.
            viewBinding.inputField.setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewBinding.inputField.clearFocus()
                }
                false
            }

            viewBinding.labelFour.visibility = View.GONE

            // With a prefix, a space separates it from the formatted price, so "USD" and a
            // formatted "12.50" become "USD 12.50". A null price shows the unavailable string
            // instead.
            product.price?.let {
                if (currencyPrefix.isNullOrEmpty()) {
                    viewBinding.labelTwo.setText(DateFormats.priceFormat.format(it))
                } else {
                    viewBinding.labelTwo.setText(
                        "$currencyPrefix ${DateFormats.priceFormat.format(it)}"
                    )
                }
            } ?: viewBinding.labelTwo.setText(
                viewBinding.root.context.getString(
                    StringRes.priceUnavailable
                )
            )



            // On an unselected row the plus icon acts like a card click. It calls onAddClick only
            // once the row has a lookup entry. The minus icon below follows the same rule with
            // onSubClick.
            viewBinding.iconTwo.setOnClickListener {
                if (lookupProduct == null) {
                    // adapterPosition is read at click time, so it reflects moves dispatched after
                    // binding. It is -1 (NO_POSITION) when the holder has no current adapter
                    // position.
                    onCardClick(pair, adapterPosition)
                } else {
                    onAddClick(pair, adapterPosition)
                }
            }

            viewBinding.iconOne.setOnClickListener {
                if (lookupProduct == null) {
                    onCardClick(pair, adapterPosition)
                } else {
                    onSubClick(pair, adapterPosition)
                }
            }

            viewBinding.cardView.setOnClickListener {
                onCardClick(pair, adapterPosition)

            }

            // Selection mode hides both the price and the quantity-with-unit labels. Otherwise
            // both are shown again, since views are recycled.
            if (selectionEnabled == true) {
                viewBinding.labelTwo.visibility = View.GONE
                viewBinding.labelOne.visibility = View.GONE
            } else {
                viewBinding.labelTwo.visibility = View.VISIBLE
                viewBinding.labelOne.visibility = View.VISIBLE
            }
        }

        fun cancelPendingWork() {
            // Stops the text flow so a detached view doesn't report quantities.
            scope.coroutineContext.cancelChildren()
        }
    }
}
