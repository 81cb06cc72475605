/*
 * Renders a bar chart of job counts per user, drawing at most four users plus a "more" button when
 * the list is longer. bindView copies the model's counts, builds bar entries for both the visible
 * slice and the full list, and picks one of three layouts by list size. Tapping the button passes
 * every entry and the largest count to the BarClickListener. Any two JobsByUserItem instances
 * count as the same row, so changes surface through hasSameContent on the model.
 */
package app.dashboard.cards

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ChartBaseBinding2
import app.dashboard.model.ChartViewModel
import app.jobs.CountByUser
import bindingitems.BindingItem
import app.charts.BarEntry
import adapter.AdapterItem2
import logging.Logger
import res.ColorRes
import res.LayoutIds
import res.StringRes

class JobsByUserItem(private val jobsByUserUiModel: ChartViewModel, private val listener: BarClickListener?) : BindingItem<ChartBaseBinding2>() {

    companion object {
        /**
         * With 6 users, 4 bars are drawn and the button text reports 6 - 4 = 2 more.
         */
        private const val MAX_VISIBLE = 4
    }

    interface BarClickListener {
        fun onBarClick(bars: List<BarEntry>, position: Int)
    }

    /**
     * The index argument receives the largest bar value computed in bindView, not a bar position.
     */
    private fun onMoreClick(chartEntriesAll: List<BarEntry>, index: Int, view: View) {
        listener?.onBarClick(chartEntriesAll, index)
    }

    override fun layoutId() = LayoutIds.item_jobs_by_user

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is JobsByUserItem) {
            other.jobsByUserUiModel == jobsByUserUiModel
        } else {
            super.hasSameContent(other)
        }
    }

    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        return if (other is JobsByUserItem) {
            true
        } else {
            super.isSameItem(other)
        }
    }

    override fun bindView(viewBinding: ChartBaseBinding2, position: Int) {
        Logger.log("Binding")

        if (viewBinding.viewModel == null || viewBinding.viewModel != jobsByUserUiModel) {
            viewBinding.viewModel = jobsByUserUiModel

            val chartData = ArrayList<CountByUser>()

            chartData.addAll(jobsByUserUiModel.counts)

            // The chart is cleared first; with an empty list no bars are set afterwards, so it
            // stays empty.
            viewBinding.chart.clear()

            val chartDataVisible = chartData.take(MAX_VISIBLE)

            val chartEntriesVisible = chartDataVisible.map {
                // firstName is asserted non-null, so a count with no user or no first name throws
                // here; a missing stats entry counts as 0.
                val name = it.user?.firstName!!
                val count = it.stats?.count ?: 0
                val color = ContextCompat.getColor(viewBinding.root.context, ColorRes.chart_bar_user)
                val user = it.user
                val image = user?.profilePicture

                BarEntry(name, count, color, image)
            }

            val chartEntriesAll = chartData.map {
                val name = it.user?.firstName!!
                val count = it.stats?.count ?: 0
                val color = ContextCompat.getColor(viewBinding.root.context, ColorRes.chart_bar_user)
                val user = it.user
                val image = user?.profilePicture

                BarEntry(name, count, color, image)
            }

            if (chartData.size > MAX_VISIBLE) {
                viewBinding.chart.setBars(chartEntriesVisible, true)

                viewBinding.button.visibility = View.VISIBLE
                viewBinding.button.text = viewBinding.root.context.resources.getString(StringRes.more_users_count, chartData.size - MAX_VISIBLE)

                // maxOf throws on an empty list, but this branch always has more than four
                // entries.
                val maxCount = chartEntriesAll.maxOf { it.value }

                viewBinding.button.setOnClickListener {
                    onMoreClick(chartEntriesAll, maxCount, it)
                }
            } else if (chartData.isNotEmpty()) {
                viewBinding.button.visibility = View.GONE
                viewBinding.chart.setBars(chartEntriesAll, true)
            } else {
                viewBinding.button.visibility = View.GONE
            }
        }
    }

}
