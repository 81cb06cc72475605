/*
 * Shows one CustomerFeedback record as a list card with its total and its happy, unhappy and
 * neutral counts, and reports taps on its three sub-cards to a Listener. The adapter's diffing
 * calls isSameAs and hasSameContentAs. bindView writes the counts only when the binding does not
 * already hold this record.
 */
package app.dashboard.cards

import app.R
import app.binding.SeriesDetailBinding
import app.jobs.CustomerFeedback
import bindingitems.BindingItem
import adapter.AdapterItem2

class CustomerFeedbackItem(
    private val customerFeedback: CustomerFeedback,
    private val customerFeedbackClickListener: CustomerFeedbackItem.Listener
    ) : BindingItem<SeriesDetailBinding>() {

    companion object {
        @JvmField
        val ZERO_TOTAL = CustomerFeedback.ZERO_TOTAL
    }

    interface Listener {
        fun onFeedbackClick(title: String)
    }

    override fun getLayout(): Int {
        return R.layout.series_detail
    }

    /**
     * Two items are the same row when their feedback records compare equal. hasSameContentAs
     * answers true for any two of these items, so a changed record shows up as a different row,
     * not as a content update.
     */
    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is CustomerFeedbackItem) {
            return otherItem.customerFeedback == customerFeedback
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is CustomerFeedbackItem) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }

    override fun bindView(viewBinding: SeriesDetailBinding, position: Int) {
        // Rebinding is skipped when the view already holds an equal record. The binding's series
        // field serves as the marker for that check.
        if (viewBinding.series == null || viewBinding.series != customerFeedback) {
            viewBinding.series = customerFeedback
            customerFeedback.total
            viewBinding.genreText.text =  customerFeedback.total.toString()

            // A null count is shown as "0" rather than as the text "null".
            if (customerFeedback.happy != null) {
                viewBinding.authorText.text = customerFeedback.happy.toString()
            } else {
                viewBinding.authorText.text = "0"
            }

            if (customerFeedback.unhappy != null) {
                viewBinding.dateText.text = customerFeedback.unhappy.toString()

            } else {
                viewBinding.dateText.text = "0"
            }

            if (customerFeedback.neutral != null) {
                viewBinding.ratingText.text = customerFeedback.neutral.toString()

            } else {
                viewBinding.ratingText.text = "0"
            }

            // The tags are fixed per card: summaryCard sends HAPPY, genresCard sends NEUTRAL and
            // statusCard sends UNHAPPY.
            viewBinding.summaryCard.setOnClickListener { customerFeedbackClickListener.onFeedbackClick("HAPPY") }

            viewBinding.genresCard.setOnClickListener { customerFeedbackClickListener.onFeedbackClick("NEUTRAL") }

            viewBinding.statusCard.setOnClickListener { customerFeedbackClickListener.onFeedbackClick("UNHAPPY") }

        }
    }
}
