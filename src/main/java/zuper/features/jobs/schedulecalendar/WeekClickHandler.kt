package zuper.features.jobs.schedulecalendar

import events.EventSink
import mw.e_2
import n4.v_2
import weeks.RangeHolder

/**
 * Week callback; the pair is forwarded unchanged to onWeekRangeSelectedBridge, with no check of
 * its order.
 */
class WeekClickHandler(
    private val range: RangeHolder,
    private val activity: ScheduleActivity,
    private val sink: EventSink,
    private val viewModel: v_2,
) : (Pair<e_2, e_2>) -> Unit {

    fun onWeekClick(week: Pair<e_2, e_2>) {
        ScheduleActivity.onWeekRangeSelectedBridge(
            range = range,
            activity = activity,
            sink = sink,
            viewModel = viewModel,
            week = week
        )
    }

    override fun invoke(week: Pair<e_2, e_2>) {
        onWeekClick(week)
    }

}
