/*
 * Shows one estimate as a list card with its customer, formatted total and a number-plus-date
 * line, and reports taps on the card to an EstimateClickListener. The adapter calls isSameItem to
 * match rows by estimateUid and hasSameContent to decide whether to rebind by comparing the whole
 * Estimate. bindView then fills the three text views and wires the card's click.
 */
package app.dashboard.cards

import android.view.View
import app.binding.CardTextBinding2
import app.common.DateUtils2
import app.pricing.PriceFormatter
import bindingitems.BindingItem
import estimate.Estimate
import adapter.AdapterItem2
import res.LayoutIds
import res.StringRes

/**
 * displayMode picks the date on the first line: 0 uses the estimate date, and any other value uses
 * the expiry date.
 */
class EstimateItem(private val estimate: Estimate,
                   private val title: String?,
                   private val listener: EstimateClickListener,
                   private val displayMode: Int) : BindingItem<CardTextBinding2>() {

    interface EstimateClickListener {

        fun onEstimateClick(estimate: Estimate)
    }

    /**
     * Bound as a method reference in bindView, so each bind replaces whatever listener the
     * recycled card held before.
     */
    private fun onItemClick(view: View) {
        listener.onEstimateClick(estimate)
    }

    override fun layoutId() = LayoutIds.item_estimate

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is EstimateItem) {
            other.estimate == estimate
        } else {
            super.hasSameContent(other)
        }
    }

    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        return if (other is EstimateItem) {
            // Identity is the uid alone, so an edited estimate with the same uid is matched to the
            // same row and then compared by hasSameContent.
            other.estimate.estimateUid == estimate.estimateUid
        } else {
            super.isSameItem(other)
        }
    }

    override fun bindView(viewBinding: CardTextBinding2, position: Int) {
        viewBinding.apply {
            textThird.text = estimate.getCustomerName()
            textSecond.text = PriceFormatter.formatPrice(title, root.context, estimate.total)
            
        // Only the date for the current mode is formatted. A failure on that date gives the
        // "#<estimateNo>" fallback, for example "#42".
        try {
            val formattedEstimateDate by lazy { DateUtils2.formatUtcAsDate(estimate.estimateDate) }
            val formattedExpiryDate by lazy { DateUtils2.formatUtcAsDate(estimate.expiryDate) }
            // Create different display text based on display mode
            if (displayMode==0)
            {
                textFirst.text = root.context.resources.getString(
                    StringRes.estimate_date_format,
                    estimate.estimateNo.toString(),
                    formattedEstimateDate
                )
            }
            else
            {
                textFirst.text = root.context.resources.getString(
                    StringRes.estimate_expiry_format,
                    estimate.estimateNo.toString(),
                    formattedExpiryDate
                )
            }
        } catch (e: Exception) {
            // Fallback if date parsing fails
            textFirst.text = "#${estimate.estimateNo}"
            }
            card.setOnClickListener(::onItemClick)
        }
    }

}
