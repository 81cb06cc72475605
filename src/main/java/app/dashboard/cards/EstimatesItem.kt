/*
 * Renders a dashboard card that lists estimates. The card is a Groupie item bound through data
 * binding. `bind` trims the list to `visibleLimit` and resets the card's margins and background
 * from `padded`. It then sets the title line and inflates one row per shown estimate into
 * `footerPanel` via `createEstimateRow`. When there are more estimates than shown, a button shows
 * the hidden count and forwards taps to `moreListener`. For diffing, any two `EstimatesItem` count
 * as the same item, and content equality compares only the estimates list, so a change to title,
 * mode, limit or padding alone is not seen as new content.
 */
package app.dashboard.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.CardTextBinding2
import app.binding.ListCardBinding2
import app.common.DateUtils2
import app.waveform.DimensionUtils
import app.pricing.PriceFormatter
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringRes
import com.xwray.groupie.Item
import com.xwray.groupie.databinding.BindableItem
import estimate.Estimate

/**
 * `displayMode` 0 labels each row with its estimate date, and any other value uses the expiry
 * date. `visibleLimit` caps how many rows are drawn, and `padded` chooses between 8dp margins with
 * a card background and no margins or background.
 */
class EstimatesItem(
    private val estimates: List<Estimate>,
    private val unitLabel: String?,
    private val listener: EstimateClickListener,
    private val moreListener: EstimatesMoreListener?,
    private val selectedDateTitle: String,
    private val displayMode: Int,
    private val visibleLimit: Int,
    private val padded: Boolean
) : BindableItem<ListCardBinding2>() {
    interface EstimateClickListener {
        fun onEstimateClick(estimate: Estimate)
    }

    interface EstimatesMoreListener {
        fun onMoreClick()
    }

    /**
     * Builds one row: customer name on the third line, the total formatted with `unitLabel` on the
     * second, and the estimate number plus a date on the first.
     */
    private fun createEstimateRow(
        binding: ListCardBinding2,
        estimate: Estimate,
        index: Int
    ): View {
        val cardBinding = CardTextBinding2.inflate(LayoutInflater.from(binding.root.context))
        cardBinding.textThird.text = estimate.getCustomerName()

        val total = estimate.total
        cardBinding.textSecond.text = PriceFormatter.formatPrice(
            unitLabel,
            cardBinding.root.context,
            total
        )

        // Both dates are formatted before the mode is checked. So a failure in either one, even
        // the date that is not shown, falls to the catch and leaves only "#" plus the number.
        try {
            val estimateDate = DateUtils2.formatUtcAsDate(estimate.estimateDate)
            val expiryDate = DateUtils2.formatUtcAsDate(estimate.expiryDate)
            if (displayMode == 0) {
                cardBinding.textFirst.text =
                    cardBinding.root.context.resources.getString(
                        StringRes.ESTIMATE_DATE_LINE,
                        estimate.estimateNo.toString(),
                        estimateDate
                    )
            } else {
                cardBinding.textFirst.text =
                    cardBinding.root.context.resources.getString(
                        StringRes.ESTIMATE_EXPIRY_LINE,
                        estimate.estimateNo.toString(),
                        expiryDate
                    )
            }
        } catch (e: Exception) {
            cardBinding.textFirst.text = "#" + estimate.estimateNo
        }

        // Each row's lambda captures its own estimate, so the listener receives the tapped one.
        cardBinding.card.setOnClickListener { listener.onEstimateClick(estimate) }
        return cardBinding.root
    }

    override fun bind(viewBinding: ListCardBinding2, position: Int) {
        // Example: 7 estimates with `visibleLimit` 5 keeps the first 5; 3 estimates keeps all 3.
        val itemsAll = if (estimates.size > visibleLimit){
            estimates.take(visibleLimit)
        } else {
            estimates
        }

        // The rebuild, including margins and background, runs on every bind so the count, title
        // and date lines always follow this item.
        run {
            viewBinding.items = itemsAll
            // The view may be recycled from an earlier bind, so old rows are removed first;
            // otherwise rows from the previous bind would remain alongside the new ones.
            viewBinding.footerPanel.removeAllViews()
            if (padded) {
                // 8 is in dp and converted to pixels for the screen density.
                val spacing = DimensionUtils.toPx(viewBinding.root.context, 8f)
                val layoutParams = viewBinding.cardView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(spacing, spacing, spacing, spacing)
                viewBinding.cardView.layoutParams = layoutParams
                viewBinding.contentLayout.background = ContextCompat.getDrawable(viewBinding.root.context, DrawableIds.CARD_BACKGROUND)
            } else {
                // Margins and background are reset explicitly so a recycled view from a padded
                // item does not keep them.
                val layoutParams = viewBinding.cardView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                viewBinding.cardView.layoutParams = layoutParams
                viewBinding.contentLayout.background = null
            }

            viewBinding.emptyText.text = viewBinding.root.context.resources.getString(StringRes.ESTIMATES_TITLE, selectedDateTitle)

            if(estimates.size > visibleLimit) {
                itemsAll.forEachIndexed{ index, item ->
                    viewBinding.footerPanel.addView(createEstimateRow(viewBinding, item, index))
                }
                viewBinding.button.visibility = View.VISIBLE
                // The label counts hidden estimates: 7 with a limit of 5 gives 2.
                viewBinding.button.text = viewBinding.root.context.resources.getString(StringRes.MORE_LABEL, estimates.size - visibleLimit)
                viewBinding.button.setOnClickListener { moreListener?.onMoreClick() }
            } else {
                itemsAll.forEachIndexed{ index, item ->
                    viewBinding.footerPanel.addView(createEstimateRow(viewBinding, item, index))
                }
                // Hiding the button keeps a recycled view from showing the "more" button of an
                // earlier, longer list.
                viewBinding.button.visibility = View.GONE
            }
        }
    }
    override fun getLayout(): Int {
        return LayoutIds.ESTIMATES_CARD
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is EstimatesItem) {
            other.estimates == estimates
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is EstimatesItem) {
            true
        } else {
            super.isSameAs(other)
        }
    }
}
