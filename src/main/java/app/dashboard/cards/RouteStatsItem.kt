/*
 * Draws one stacked bar per route, split into job-state segments, in a card using view binding.
 * `bind` applies margins and background from `padded`, clears the chart, hides the button, and
 * turns each route into a `BarSection` via `buildSegments`. The chart's scale is the largest
 * segment sum over all routes, including those not drawn, so visible bars are scaled against every
 * route. When routes exceed `maxVisibleCount`, only the first ones are drawn and a button shows
 * the hidden count and calls `listener`. For diffing, any two `RouteStatsItem` are the same item,
 * and content compares the route lists.
 */
package app.dashboard.cards

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.SectionedChartCardBinding
import app.charts.BarSection
import app.waveform.DimensionUtils
import app.jobs.RouteStats
import logging.Logger
import app.res.ColorRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringRes
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class RouteStatsItem(
    private val routeStats: List<RouteStats>,
    private val listener: RouteMoreListener?,
    private val maxVisibleCount: Int,
    private val padded: Boolean
) : BindableItem<SectionedChartCardBinding>() {
    interface RouteMoreListener {
        fun onMoreClick()
    }

    // Orders segments by their value, largest first.
    private class DescendingValueComparator : Comparator<Pair<Int, Int>> {
        /**
         * Swapping the arguments gives descending order, so (5, c) sorts before (2, c).
         */
        override fun compare(o1: Pair<Int, Int>, o2: Pair<Int, Int>): Int {
            return compareValues(o2.first, o1.first)
        }
    }

    /**
     * Splits a route's total into up to five (value, color) segments: open (scheduled plus new),
     * active (on my way), pending (started), done (completed plus closed) and the remainder. A
     * null or zero total yields no segments. Example: total 10, scheduled 2, new 1, onMyWay 1,
     * started 2, completed 3, closed 0 gives 3, 1, 2, 3 and a remainder of 1.
     */
    private fun buildSegments(binding: SectionedChartCardBinding, stats: RouteStats): BarSection {
        val segments = mutableListOf<Pair<Int, Int>>()
        val totalValue = stats.jobCount.total
        if (totalValue != null && totalValue > 0) {
            val open = (stats.jobCount.scheduled ?: 0) + (stats.jobCount.new ?: 0)
            val active = stats.jobCount.onMyWay ?: 0
            val pending = stats.jobCount.started ?: 0
            val done = (stats.jobCount.completed ?: 0) + (stats.jobCount.closed ?: 0)
            // Whatever is left of the total after the counted states
            val cancelled = totalValue - open - active - pending - done

            // A segment is added only when its value is not negative. So a remainder below zero,
            // from counts summing past the total, is dropped, while zero-valued segments are kept.
            if (open >= 0) segments.add(Pair(open, ContextCompat.getColor(binding.root.context, ColorRes.ROUTE_SEGMENT_1)))
            if (active >= 0) segments.add(Pair(active, ContextCompat.getColor(binding.root.context, ColorRes.ROUTE_SEGMENT_2)))
            if (pending >= 0) segments.add(Pair(pending, ContextCompat.getColor(binding.root.context, ColorRes.ROUTE_SEGMENT_3)))
            if (done >= 0) segments.add(Pair(done, ContextCompat.getColor(binding.root.context, ColorRes.ROUTE_SEGMENT_4)))
            if (cancelled >= 0) segments.add(Pair(cancelled, ContextCompat.getColor(binding.root.context, ColorRes.ROUTE_SEGMENT_5)))
        }
        // Sorting places the largest segment first whatever its state; each color stays paired
        // with its value.
        segments.sortWith(DescendingValueComparator())
        return BarSection(stats.routeName, segments)
    }

    /**
     * Groupie's view-binding item calls this to wrap the inflated layout in the generated binding.
     */
    override fun initializeViewBinding(view: View): SectionedChartCardBinding {
        return SectionedChartCardBinding.bind(view)
    }

    override fun getLayout(): Int {
        return LayoutIds.ROUTE_STATS_CARD
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is RouteStatsItem) {
            other.routeStats == routeStats
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is RouteStatsItem) {
            true
        } else {
            super.isSameAs(other)
        }
    }

    override fun bind(viewBinding: SectionedChartCardBinding, position: Int) {
        Logger.log("Binding")

        if (padded) {
            val spacing = DimensionUtils.toPx(viewBinding.root.context, 8f)
            val layoutParams = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(spacing, spacing, spacing, spacing)
            viewBinding.card.layoutParams = layoutParams
            viewBinding.contentLayout.background = ContextCompat.getDrawable(
                viewBinding.root.context,
                DrawableIds.CARD_BACKGROUND
            )
        } else {
            // Resetting to zero margins and no background keeps a recycled view from a padded item
            // from carrying them over.
            val layoutParams = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            viewBinding.card.layoutParams = layoutParams
            viewBinding.contentLayout.background = null
        }

        val routeStatsList = routeStats.toMutableList()

        // Chart and button are reset on every bind so a recycled view starts with no bars and a
        // hidden button.
        viewBinding.chart.clear()
        viewBinding.button.visibility = View.GONE

        if (routeStatsList.size > maxVisibleCount) {
            val entriesAll = routeStatsList.map { buildSegments(viewBinding, it) }
            // Example: routes whose segments sum to 12, 30 and 8 give a max of 30, even when the
            // 30 route lies beyond `maxVisibleCount`. A route with no segments sums to 0.
            val sectionMax = entriesAll.maxOf { section ->
                section.segments.sumOf { it.first }
            }
            viewBinding.chart.setSections(entriesAll.take(maxVisibleCount), sectionMax)

            viewBinding.button.visibility = View.VISIBLE
            // Example: 7 routes with `maxVisibleCount` 5 labels the button with 2.
            viewBinding.button.text = viewBinding.root.context.resources.getString(StringRes.MORE_LABEL, routeStatsList.size - maxVisibleCount)
            viewBinding.button.setOnClickListener {
                listener?.onMoreClick()
            }
        } else if (!routeStatsList.isEmpty()) {
            viewBinding.button.visibility = View.GONE
            val entriesAll = routeStatsList.map { buildSegments(viewBinding, it) }
            val sectionMax = entriesAll.maxOf { section ->
                section.segments.sumOf { it.first }
            }
            viewBinding.chart.setSections(entriesAll, sectionMax)
        }
    }
}
