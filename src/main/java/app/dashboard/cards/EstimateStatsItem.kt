/*
 * Shows estimate counts as a dashboard card of six tappable rows: the total, four per-status
 * counts and the converted count. bind copies the counts from EstimateStats into labels and wires
 * each row to a private handler. Each handler passes one key to the OnStatClickListener: either a
 * status value from EstimateStatus or the literal "TOTAL" or "CONVERTED". Rebinding is skipped
 * while the binding already holds an equal EstimateStats.
 */
package app.dashboard.cards

import android.view.View
import app.binding.StatsLayoutBinding
import app.dashboard.R
import app.jobs.EstimateStats
import com.xwray.groupie.Item
import com.xwray.groupie.databinding.BindableItem
import estimate.EstimateStatus
import logging.Logger

class EstimateStatsItem(private val estimateStats: EstimateStats, private val quoteStatsClickListener: OnStatClickListener) : BindableItem<StatsLayoutBinding>() {
    private fun onTotalClick(view: View?) {
        quoteStatsClickListener.onStatClick("TOTAL")
    }

    private fun onDraftClick(view: View?) {
        quoteStatsClickListener.onStatClick(EstimateStatus.DRAFT.value)
    }

    private fun onAwaitResponseClick(view: View?) {
        quoteStatsClickListener.onStatClick(EstimateStatus.AWAIT_RESPONSE.value)
    }

    private fun onApprovedClick(view: View?) {
        quoteStatsClickListener.onStatClick(EstimateStatus.APPROVED.value)
    }

    private fun onDeclinedClick(view: View?) {
        quoteStatsClickListener.onStatClick(EstimateStatus.DECLINED.value)
    }

    private fun onConvertedClick(view: View?) {
        quoteStatsClickListener.onStatClick("CONVERTED")
    }

    override fun bind(viewBinding: StatsLayoutBinding, position: Int) {
        Logger.write("Binding")
        // The binding's viewModel records the stats last drawn. An equal object leaves the labels
        // and click listeners untouched, so the rows keep handlers set by whichever item bound
        // first, and those report to that item's listener.
        if (viewBinding.viewModel == null || viewBinding.viewModel != estimateStats) {
            viewBinding.viewModel = estimateStats
            viewBinding.label11.text = estimateStats.noOfEstimates.toString()
            // When countByStatus is null these four labels fall back to 0, as the converted count
            // does.
            viewBinding.label7.text = (estimateStats.countByStatus?.draft ?: 0).toString()
            viewBinding.label3.text = (estimateStats.countByStatus?.awaitResponse ?: 0).toString()
            viewBinding.label1.text = (estimateStats.countByStatus?.approved ?: 0).toString()
            viewBinding.label5.text = (estimateStats.countByStatus?.declined ?: 0).toString()
            viewBinding.label9.text = (estimateStats.convertedStatus?.converted ?: 0).toString()
            // Row-to-key mapping: rowSeven is the total, rowFive draft, rowTwo awaiting response,
            // rowOne approved, rowFour declined and rowThree converted.
            viewBinding.rowSeven.setOnClickListener { view: View? -> onTotalClick(view) }
            viewBinding.rowFive.setOnClickListener { view: View? -> onDraftClick(view) }
            viewBinding.rowTwo.setOnClickListener { view: View? -> onAwaitResponseClick(view) }
            viewBinding.rowOne.setOnClickListener { view: View? -> onApprovedClick(view) }
            viewBinding.rowFour.setOnClickListener { view: View? -> onDeclinedClick(view) }
            viewBinding.rowThree.setOnClickListener { view: View? -> onConvertedClick(view) }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_estimate_stats
    }

    /**
     * Two items count as the same entry when their EstimateStats objects are equal by the data's
     * own equals.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is EstimateStatsItem) {
            other.estimateStats == estimateStats
        } else super.isSameAs(other)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is EstimateStatsItem) {
           true
        } else super.hasSameContentAs(other)
    }

    /**
     * Receives the key of the tapped row, which is one of the EstimateStatus values or one of the
     * two literals used above.
     */
    interface OnStatClickListener {
        fun onStatClick(stat: String?)
    }
}
