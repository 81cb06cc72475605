/*
 * Renders a BarChartModel as a horizontal bar chart that draws at most four category bars, plus a
 * button that passes every entry to the listener. bindView stores the model in the binding and
 * rebuilds the chart only when that stored model differs, so the binding acts as a cache across
 * rebinds. isItemSame and isContentSame let callers compare two items by identity and content.
 */
package app.dashboard.cards

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import adapter.AdapterItem2
import bindingitems.BindingItem
import app.binding.HorizontalBarBaseBinding
import app.charts.BarEntry
import app.dashboard.model.BarChartModel
import app.jobs.JobsByCategory
import app.resources.ids.ColorRes
import app.resources.ids.LayoutIds
import app.resources.ids.StringRes
import logging.Logger

class BarChartItem(
    private val dataSet: BarChartModel,
    private val listener: ChartEntryListener?,
) : BindingItem<HorizontalBarBaseBinding>() {
    override val type: Int
        get() = LayoutIds.N

    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is BarChartItem) {
            // Content equality rests on BarChartModel equality alone; the listener is not
            // compared.
            return if (other.dataSet == dataSet) {
                true
            } else {
                false
            }
        }
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        // Any two BarChartItem instances count as the same item, so a new data set shows up only
        // as a content difference.
        if (other is BarChartItem) {
            return true
        }
        return super.isItemSame(other)
    }

    interface ChartEntryListener {
        fun onEntrySelected(entries: List<BarEntry>, max: Int)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(viewBinding: HorizontalBarBaseBinding, position: Int) {
        Logger.log("Binding")

        // A rebind with an equal model skips the whole rebuild; the first bind, with a null model,
        // always rebuilds.
        if (viewBinding.model == null || viewBinding.model != dataSet) {
            viewBinding.model = dataSet
            val jobs = mutableListOf<JobsByCategory>()
            jobs.addAll(dataSet.items)
            // Clearing the chart and hiding the button first means an empty item list ends with an
            // empty chart and no button, because neither branch below runs.
            viewBinding.chart.clear()
            viewBinding.button.visibility = View.GONE
            viewBinding.button.setOnClickListener(null)
            val chartEntries = jobs.take(MAX_VISIBLE_ENTRIES).map {
                BarEntry(
                    label = it.categoryName,
                    value = it.jobCount,
                    color = ContextCompat.getColor(
                        viewBinding.root.context,
                        ColorRes.c
                    )
                ) // Convert data to BarEntry
            }
            val chartEntriesAll = jobs.map {
                BarEntry(
                    label = it.categoryName,
                    value = it.jobCount,
                    color = ContextCompat.getColor(
                        viewBinding.root.context,
                        ColorRes.c
                    )
                ) // Convert data to BarEntry
            }

            // Example: six categories draw the first four bars and format the button text with 2;
            // four or fewer draw every bar and keep the button hidden.
            if (jobs.size > MAX_VISIBLE_ENTRIES) {
                viewBinding.chart.setBars(chartEntries)
                val maxExcluded = jobs.size - MAX_VISIBLE_ENTRIES

                viewBinding.button.visibility = View.VISIBLE
                viewBinding.button.text = viewBinding.root.context.resources.getString(
                    StringRes.C0,
                    maxExcluded
                )
                // maxOf cannot meet an empty list here, because this branch needs more than four
                // entries.
                val max = chartEntriesAll.maxOf { value -> value.value }
                viewBinding.button.setOnClickListener {
                    // With a null listener the tap does nothing.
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
