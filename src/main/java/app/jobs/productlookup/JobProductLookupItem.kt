/*
 * Shows one job product as a selectable card in a Groupie list, paired with an optional matched
 * lookup product. bind fills the labels, image and quantity field and wires the taps to the
 * callbacks. Whether the lookup half is present decides two things: whether the quantity field is
 * enabled, and whether the icons add and subtract or simply select the card. The bound view is
 * kept in a field so that a debounced text watcher, started when the view attaches and cancelled
 * when it detaches, can report quantities the user types.
 */
package app.jobs.productlookup

import android.view.View
import android.view.inputmethod.EditorInfo
import app.chat.getThemeColor
import app.chat.parseLocaleDouble
import adapter.BaseBindingAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.bumptech.glide.RequestManager
import app.binding9.FormCardBinding
import features.R
import formatting.DateFormats
import formatting.LineItemText
import adapter.AdapterItem2
import app.jobs2.JobProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.inventory.LookupProduct
import reactivecircus.flowbinding.android.widget.textChanges

class JobProductLookupItem(
  private val label: String?,
  private val glide: RequestManager,
  private val pair: Pair<JobProduct, LookupProduct?>,
  private val quantityCache: HashMap<String, Double?>,
  private val onCardClick: (Pair<JobProduct, LookupProduct?>, Int) -> Unit,
  private val onAddClick: (Pair<JobProduct, LookupProduct?>, Int) -> Unit,
  private val onSubClick: (Pair<JobProduct, LookupProduct?>, Int) -> Unit,
  private val onQuantityChange: (Pair<JobProduct, LookupProduct?>, Double) -> Unit
) : BaseBindingAdapter<FormCardBinding>() {

  /**
   * Null until bind runs; addTextWatcher does nothing while it is null, so it relies on bind
   * running before attachment.
   */
  private var binding: FormCardBinding? = null

  /**
   * The SupervisorJob keeps the scope usable after its children are cancelled or fail, so a new
   * watcher can be launched on every attach.
   */
  private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())


  // Reports typed quantities of a selected product once typing pauses.
  @OptIn(FlowPreview::class)
  fun addTextWatcher() {
    val view = binding?.inputField ?: return

    // Only the last text of a burst is reported: typing 1 and then 12 within 250 ms emits just 12,
    // and distinctUntilChanged then drops a repeat of 12.
    view.textChanges()
        .debounce(250)
        .map { it.toString() }
        .distinctUntilChanged()
        .onEach {
          // The focus check filters out text that bind sets while the user is not editing. A value
          // still waiting out the debounce when focus clears is not reported.
          if (view.hasFocus()
              && it.isNotBlank()
              && pair.second != null
          ) {
            onQuantityChange(pair, it.parseLocaleDouble())
          }
        }
        .catch { Logger.log("Exception: $it") }
        .launchIn(scope)
  }


  override fun bind(binding: FormCardBinding, position: Int) {
    this.binding = binding

    val glide = glide
    // item is the job product; a null lookupProduct marks the card as unselected, and this null
    // check drives the styling and tap routing below.
    val (item, lookupProduct) = pair

    binding.cardView.isChecked = (lookupProduct != null)
    if (item.productImage.isNullOrBlank()) {
      binding.iconThree.setImageResource(R.drawable.placeholder)
    } else {
      glide.load(item.productImage)
          .placeholder(R.drawable.placeholder)
          .into(binding.iconThree)
    }

    binding.labelFive.text = item.productName
    binding.labelOne.text = binding.root.context.getString(
        R.string.productSummary, LineItemText.format(item.quantity, item.uom)
    )

    if (!item.productId.isNullOrBlank()) {
      binding.labelThree.text = item.productId
      binding.labelThree.visibility = View.VISIBLE
    } else {
      binding.labelThree.visibility = View.GONE
    }

    if (lookupProduct != null) {
      binding.cardView.isChecked = true
      binding.inputField.isEnabled = true
      val context = binding.root.context
      binding.inputField.setTextColor(
          context.getThemeColor(R.attr.textPrimary)
      )
      binding.iconOne.setColorFilter(
          context.getThemeColor(R.attr.iconTint)
      )
      binding.iconTwo.setColorFilter(
          context.getThemeColor(R.attr.iconTint)
      )
      binding.iconOne.setBackgroundResource(R.drawable.selected_background)
      binding.iconTwo.setBackgroundResource(R.drawable.selected_background)
      // Prefers the cached quantity for this searchKey; a missing key or a null cached value falls
      // back to the lookup product's own quantity.
      binding.inputField.setText(
          DateFormats.quantity.format(
              quantityCache[lookupProduct.searchKey] ?: lookupProduct.quantity
          )
      )
    } else {
      binding.cardView.isChecked = false
      binding.inputField.isEnabled = false
      val context = binding.root.context
      binding.inputField.setTextColor(
          context.getThemeColor(android.R.attr.textColorSecondary)
      )
      binding.iconOne.setColorFilter(
          context.getThemeColor(android.R.attr.textColorSecondary)
      )
      binding.iconOne.setBackgroundResource(R.drawable.unselected_background)
      binding.iconTwo.setBackgroundResource(R.drawable.unselected_background)
      binding.iconTwo.setColorFilter(
          context.getThemeColor(android.R.attr.textColorSecondary)
      )
      binding.inputField.setText(
          DateFormats.quantity.format(item.quantity)
      )
    }

    // Returning false leaves the IME's default handling in place; Done additionally clears focus,
    // which stops further reports.
    binding.inputField.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        binding.inputField.clearFocus()
      }
      false
    }

    if (!item.locationName.isNullOrBlank()) {
      binding.labelFour.text = item.locationName
      binding.labelFour.visibility = View.VISIBLE
    } else {
      binding.labelFour.visibility = View.GONE
    }

    // A null price is formatted as 0.0; a non-empty label is placed before the price with one
    // space between them.
    if (label.isNullOrEmpty()) {
      binding.labelTwo.text = DateFormats.price.format(item.price ?: 0.0)
    } else {
      binding.labelTwo.text = "$label ${DateFormats.price.format(item.price ?: 0.0)}"
    }

    // Until a lookup product is matched, both icons act like a card tap; after that, iconTwo adds
    // and iconOne subtracts, using the position captured at this bind.
    binding.iconTwo.setOnClickListener {
      if (lookupProduct == null) {
        onCardClick(pair, position)
      } else {
        onAddClick(pair, position)
      }

    }

    binding.iconOne.setOnClickListener {
      if (lookupProduct == null) {
        onCardClick(pair, position)
      } else {
        onSubClick(pair, position)
      }

    }

    binding.cardView.setOnClickListener {
      onCardClick(pair, position)
    }
  }


  override fun onViewAttachedToWindow(holder: GroupieViewHolder<FormCardBinding>) {
    super.onViewAttachedToWindow(holder)
    addTextWatcher()
  }

  override fun onViewDetachedFromWindow(holder: GroupieViewHolder<FormCardBinding>) {
    super.onViewDetachedFromWindow(holder)
    // This cancels only the watcher's coroutine and keeps the scope alive, so re-attaching never
    // leaves two collectors running.
    scope.coroutineContext.cancelChildren()
  }

  override fun createBinding(view: View): FormCardBinding = FormCardBinding.bind(view)

  override fun getLayoutId(): Int = R.layout.form_card

  /**
   * Comparing the whole pair means that a change to either the job product or the lookup match
   * rebinds the card.
   */
  override fun isContentTheSame(other: AdapterItem2<*>): Boolean {
    if (other is JobProductLookupItem) {
      return other.pair == pair
    }
    return super.isContentTheSame(other)
  }

  override fun isItemTheSame(other: AdapterItem2<*>): Boolean {
    // Two of these items count as the same item when they hold the same job product.
    if (other is JobProductLookupItem) {
      return other.pair.first == pair.first
    }
    return super.isItemTheSame(other)
  }
}
