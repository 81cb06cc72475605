package charts

import app.binding9.DetailBinding
import app.charts.BarEntry
import bindingitems.BindingItem
import i20.LayoutIds
import zuper.features.shared.charts.HorizontalBarChart

/**
 * One bar of a dashboard chart as a list row, for the charts' "more" lists: the bar drawn against
 * maxValue as the chart draws it, with the user's picture when showImage is set. A tap reports
 * position to the listener; rows without one are display only.
 */
class JobCountItem(
    private val bar: BarEntry,
    private val maxValue: Int,
    private val showImage: Boolean,
    private val position: Int,
    private val listener: HorizontalBarChart.OnBarClickListener?
) : BindingItem<DetailBinding>() {

    override fun layoutId(): Int = LayoutIds.detail

    override fun bindView(viewBinding: DetailBinding, position: Int) {
        HorizontalBarChart.bindBar(viewBinding, bar, maxValue, showImage, this.position, listener)
    }
}
