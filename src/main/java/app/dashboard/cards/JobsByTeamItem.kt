/*
 * Shows job counts per team as a horizontal bar chart card. `bind` does nothing when the binding's
 * state already equals this item's model. Otherwise it stores the model, clears the chart and
 * builds bar entries from the teams. At most four bars are drawn; with more teams, a button shows
 * the hidden count and passes every entry and their largest value to `listener`. Bar taps go to
 * `chartItemClickListener`, and for diffing any two `JobsByTeamItem` are the same item whose
 * content is equal when their models are equal.
 */
package app.dashboard.cards

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ChartBaseBinding
import app.charts.BarEntry
import app.dashboard.model.JobsByTeamUiModel
import app.jobs.CountByTeam
import logging.Logger
import app.res.ColorRes
import app.res.LayoutIds
import app.res.StringRes
import com.xwray.groupie.Item
import com.xwray.groupie.databinding.BindableItem
import zuper.features.shared.charts.HorizontalBarChart

class JobsByTeamItem(
    private val jobsByTeamEntity: JobsByTeamUiModel,
    private val listener: BarClickListener?,
    private val chartItemClickListener: HorizontalBarChart.OnBarClickListener
) : BindableItem<ChartBaseBinding>() {
    companion object

    interface BarClickListener {
        fun onBarClick(chartEntriesAll: List<BarEntry>, max: Int)
    }

    override fun getLayout(): Int {
        return LayoutIds.JOBS_BY_TEAM_CARD
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is JobsByTeamItem) {
            other.jobsByTeamEntity == jobsByTeamEntity
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is JobsByTeamItem) {
            true
        } else {
            super.isSameAs(other)
        }
    }

    override fun bind(viewBinding: ChartBaseBinding, position: Int) {
        Logger.log("Binding")
        // Storing the model in the binding lets a rebind with an equal model leave the chart
        // untouched, while a different model rebuilds it from scratch.
        if (viewBinding.state == null || viewBinding.state != jobsByTeamEntity) {
            viewBinding.state = jobsByTeamEntity
            val jobsByTeamEntityData = mutableListOf<CountByTeam>()
            jobsByTeamEntityData.addAll(jobsByTeamEntity.teams)
            viewBinding.chart.clear()

            // Every team must have a non-null name and count: a null in either throws
            // `NullPointerException` through the `!!` operators. Only the first four teams are
            // mapped here.
            val entriesAll = jobsByTeamEntityData
                .take(4)
                .map { countByTeam ->
                    BarEntry(
                        countByTeam.team?.teamName!!,
                        countByTeam.stats?.count!!,
                        ContextCompat.getColor(viewBinding.root.context, ColorRes.BAR_DEFAULT)
                    )
                }

            // The same mapping over every team, drawn when there are four or fewer and handed to
            // the "more" callback otherwise.
            val entries = jobsByTeamEntityData.map { countByTeam ->
                BarEntry(
                    countByTeam.team?.teamName!!,
                    countByTeam.stats?.count!!,
                    ContextCompat.getColor(viewBinding.root.context, ColorRes.BAR_DEFAULT))
            }
            // Example: 6 teams draws the first 4 bars and labels the button with 2.
            if (jobsByTeamEntityData.size > 4) {
                viewBinding.chart.setBars(entriesAll, listener = chartItemClickListener)
                viewBinding.button.visibility = View.VISIBLE
                viewBinding.button.text = viewBinding.root.context.resources.getString(StringRes.MORE_LABEL, jobsByTeamEntityData.size - 4)
                // The max covers all entries, as the other charts' "more" lists take it.
                val max = entries.maxOf { it.value }
                viewBinding.button.setOnClickListener {
                    listener?.onBarClick(entries, max)
                }
            } else if (jobsByTeamEntityData.isNotEmpty()) {
                viewBinding.button.visibility = View.GONE
                viewBinding.chart.setBars(entries, listener = chartItemClickListener)
            } else {
                // With no teams the chart stays cleared and the button loses any earlier click
                // listener.
                viewBinding.button.visibility = View.GONE
                viewBinding.button.setOnClickListener(null)
            }
        }
    }
}
