/*
 * Shows two job-type counts as numbers and as progress bars measured against a shared total, and
 * reports which card was tapped. bindView rebinds every field on each call with no change check.
 * hasSameContent compares the whole JobsByTypeUiModel, while any two StatsItem instances count as
 * the same row.
 */
package app.dashboard.cards

import android.view.View
import app.binding.ProgressCardBinding2
import app.dashboard.model.JobsByTypeUiModel
import adapter.AdapterItem2
import logging.Logger
import res.LayoutIds
import adapter.BaseBindingAdapter

class StatsItem(private val stats: JobsByTypeUiModel,
                private val jobTypeClickListener: JobTypeClickListener) : BaseBindingAdapter<ProgressCardBinding2>() {

    interface JobTypeClickListener {
        fun onSelected(positive: Boolean)
    }

    /**
     * The first card reports false and the second true through the same onSelected callback.
     */
    private fun onNegativeClick(view: View) {
        jobTypeClickListener.onSelected(false)
    }

    private fun onPositiveClick(view: View) {
        jobTypeClickListener.onSelected(true)
    }

    override fun bindView(viewBinding: ProgressCardBinding2, position: Int) {
        Logger.log("Binding")

        viewBinding.label1.text = stats.firstCount.toString()
        viewBinding.label3.text = stats.secondCount.toString()

        // Both bars use stats.total as their maximum, so with total 10 and counts 3 and 7 the bars
        // fill 30% and 70%.
        viewBinding.progressFirst.max = stats.total
        viewBinding.progressFirst.progress = stats.firstCount

        viewBinding.progressSecond.max = stats.total
        viewBinding.progressSecond.progress = stats.secondCount

        viewBinding.cardFirst.setOnClickListener(::onNegativeClick)

        viewBinding.cardSecond.setOnClickListener(::onPositiveClick)
    }

    override fun createViewBinding(view: View): ProgressCardBinding2 {
        return ProgressCardBinding2.bind(view)
    }

    override fun layoutId() = LayoutIds.item_job_type_stats

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is StatsItem) {
            other.stats == stats
        } else {
            super.hasSameContent(other)
        }
    }

    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        return if (other is StatsItem) {
            true
        } else {
            super.isSameItem(other)
        }
    }

}
