/*
 * Binds one estimate to a card row: its number with an optional prefix, its expiry date, its total
 * with an optional subtitle, and a card click that reports the estimate uid to an optional
 * listener.
 */
package dorvavan

import bindingitems.BindingItem
import common.formatUtcAsLocalDate
import databinding.EstimateItemBinding
import estimate.Estimate
import formatting.DateFormats
import java.text.ParseException
import shared.R

class EstimateItem(
        private val estimate: Estimate,
        private val listener: EstimateListener?,
        private val subtitle: String?
) : BindingItem<EstimateItemBinding>() {

    interface EstimateListener {
        fun onEstimateClick(estimateUid: String)
    }

    override fun bind(viewBinding: EstimateItemBinding, position: Int) {
        viewBinding.item = estimate
        // With prefix "EST-" and estimateNo 12 this shows "#EST-12", while a null or blank prefix
        // gives "#12".
        viewBinding.subtitleView.text = if (estimate.prefix.isNullOrBlank()) "#${estimate.estimateNo}" else "#" + estimate.prefix + estimate.estimateNo
        // If the expiry date fails to parse, neither assignment runs and the date view keeps
        // whatever text it had.
        try {
            viewBinding.dateView.text = viewBinding.root.context.resources.getString(R.string.EXPIRY_DATE_FORMAT, estimate.expiryDate.formatUtcAsLocalDate())

            // The plain date replaces the formatted label set above
            viewBinding.dateView.text = estimate.expiryDate.formatUtcAsLocalDate()
        } catch (ex: ParseException) {
            //do nothing
        }


        // An empty or null subtitle shows only the formatted total; otherwise SUBTITLE_FORMAT
        // combines the subtitle and the total.
        if (subtitle.isNullOrEmpty())
            viewBinding.statusView.text = DateFormats.decimalFormat.format(estimate.total)
        else viewBinding.statusView.text = viewBinding.root.context.resources.getString(R.string.SUBTITLE_FORMAT, subtitle, DateFormats.decimalFormat.format(estimate.total))

        // Without a listener no click handler is set on the card.
        listener?.let {
            viewBinding.card.setOnClickListener {
                listener.onEstimateClick(estimate.estimateUid)
            }
        }

    }

    override val layoutRes = R.layout.estimate_item
}
