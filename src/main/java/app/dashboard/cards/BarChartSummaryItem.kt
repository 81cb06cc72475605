/*
 * Renders a BarChartSeries of customer-category job counts as a horizontal bar chart, drawing at
 * most four bars and offering a button that hands every entry to the listener. bindView keeps the
 * series in the binding and redraws only when the stored series differs from this item's. The flow
 * matches BarChartItem, but it uses a different binding, layout and bar colour.
 */
package app.dashboard.cards

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import adapter.AdapterItem2
import bindingitems.BindingItem
import app.binding.HorizontalBarAltBaseBinding
import app.charts.BarEntry
import app.dashboard.model.BarChartSeries
import app.jobs.JobsByCustomerCategory
import app.resources.ids.ColorRes
import app.resources.ids.LayoutIds
import app.resources.ids.StringRes
import logging.Logger

class BarChartSummaryItem (
    private val dataSet: BarChartSeries,
    private val listener: ChartEntryListener?,
) : BindingItem<HorizontalBarAltBaseBinding>() {
    override val type: Int
        get() = LayoutIds.O

    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is BarChartSummaryItem) {
            // Content equality depends only on the series; the listener takes no part.
            return if (other.dataSet == dataSet) {
                true
            } else {
                false
            }
        }
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        // Every BarChartSummaryItem matches every other as the same item, so a changed series is
        // reported as a content change.
        if (other is BarChartSummaryItem) {
            return true
        }
        return super.isItemSame(other)
    }

    interface ChartEntryListener {
        fun onEntrySelected(entries: List<BarEntry>, max: Int)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(viewBinding: HorizontalBarAltBaseBinding, position: Int) {
        Logger.log("Binding")

        // The stored series is the cache key: an equal series leaves the drawn chart untouched,
        // and the first bind always draws.
        if (viewBinding.series == null || viewBinding.series != dataSet) {
            viewBinding.series = dataSet
            val jobs = mutableListOf<JobsByCustomerCategory>()
            jobs.addAll(dataSet.items)
            // With no items the chart is left cleared and the button hidden, as neither branch
            // below runs.
            viewBinding.chart.clear()
            viewBinding.button.visibility = View.GONE
            val chartEntries = jobs.take(MAX_VISIBLE_ENTRIES).map {
                BarEntry(
                    label = it.categoryName,
                    value = it.jobCount,
                    color = ContextCompat.getColor(
                        viewBinding.root.context,
                        ColorRes.d
                    )
                ) // Convert data to BarEntry
            }
            val chartEntriesAll = jobs.map {
                BarEntry(
                    label = it.categoryName,
                    value = it.jobCount,
                    color = ContextCompat.getColor(
                        viewBinding.root.context,
                        ColorRes.d
                    )
                ) // Convert data to BarEntry
            }

            // Example: seven categories show four bars and format the button text with 3; with
            // four or fewer, all bars are drawn and the button stays hidden.
            if (jobs.size > MAX_VISIBLE_ENTRIES) {
                viewBinding.chart.setBars(chartEntries)
                val maxExcluded = jobs.size - MAX_VISIBLE_ENTRIES

                viewBinding.button.visibility = View.VISIBLE
                viewBinding.button.text = viewBinding.root.context.resources.getString(
                    StringRes.C0,
                    maxExcluded
                )
                // This branch only runs with more than four entries, so maxOf always has values to
                // compare.
                val max = chartEntriesAll.maxOf { value -> value.value }
                viewBinding.button.setOnClickListener {
                    // The listener gets the full entry list, not only the four drawn bars,
                    // together with the largest jobCount among them.
                    listener?.onEntrySelected(chartEntriesAll, max)
                }
            } else if (jobs.isNotEmpty()) {
                viewBinding.button.visibility = View.GONE
                viewBinding.chart.setBars(chartEntriesAll)
            }
        }
    }

    companion object {
        private const val MAX_VISIBLE_ENTRIES = 4
    }
}
