/*
 * Builds a three-bar horizontal chart of due, scheduled and new job counts from a
 * JobsScheduledUiModel and hands bar taps to the supplied listener. isSameItem treats any two
 * JobGraphItem instances as the same row, so changes are detected by hasSameContent, which
 * compares the whole model. bindView stores the model on the binding and rebuilds the bars only
 * when it differs from the model already bound.
 */
package app.dashboard.cards

import androidx.core.content.ContextCompat
import app.binding.ChartCardBinding3
import app.dashboard.model.JobsScheduledUiModel
import bindingitems.BindingItem
import app.charts.BarEntry
import adapter.AdapterItem2
import logging.Logger
import res.ColorRes
import res.LayoutIds
import res.StringRes
import zuper.features.shared.charts.HorizontalBarChart

class JobGraphItem(
    private val dataSet: JobsScheduledUiModel,
    private val chartItemClickListener: HorizontalBarChart.OnBarClickListener
) : BindingItem<ChartCardBinding3>() {

    override fun layoutId() = LayoutIds.item_job_graph

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is JobGraphItem) {
            other.dataSet == dataSet
        } else {
            super.hasSameContent(other)
        }
    }

    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        return if (other is JobGraphItem) {
            true
        } else {
            super.isSameItem(other)
        }
    }

    override fun bindView(viewBinding: ChartCardBinding3, position: Int) {
        Logger.log("Binding")

        // Skips the rebuild when a recycled view already holds an equal model. The null test is
        // also covered by the inequality test, since an unset model never equals the non-null
        // dataSet.
        if (viewBinding.viewModel == null || viewBinding.viewModel != dataSet) {
            viewBinding.viewModel = dataSet

            // Bars are added in display order: due, scheduled, then new, all in the same job
            // colour.
            val chartData = ArrayList<BarEntry>()

            run {
                val label = viewBinding.root.context.getString(StringRes.jobs_graph_due)

                val chartEntry = BarEntry(
                    label,
                    dataSet.dueJobs,
                    ContextCompat.getColor(viewBinding.root.context, ColorRes.chart_bar_job)
                )

                chartData.add(chartEntry)
            }

            run {
                val label = viewBinding.root.context.getString(StringRes.jobs_graph_scheduled)

                val chartEntry = BarEntry(
                    label,
                    dataSet.scheduledJobs,
                    ContextCompat.getColor(viewBinding.root.context, ColorRes.chart_bar_job)
                )

                chartData.add(chartEntry)
            }

            run {
                val label = viewBinding.root.context.getString(StringRes.jobs_graph_new)

                val chartEntry = BarEntry(
                    label,
                    dataSet.newJobs,
                    ContextCompat.getColor(viewBinding.root.context, ColorRes.chart_bar_job)
                )

                chartData.add(chartEntry)
            }

            // The listener goes straight to the chart, so bar taps reach it without passing
            // through this item.
            viewBinding.chart.setBars(chartData, listener = chartItemClickListener)
        }
    }

}
