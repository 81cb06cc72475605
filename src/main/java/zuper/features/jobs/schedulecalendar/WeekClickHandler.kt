/*
 * Passes a picked week, given as a pair of LocalDates, to
 * ScheduleActivity.onWeekRangeSelectedBridge together with the RangeHolder, activity, sink and
 * v_2.
 */
package zuper.features.jobs.schedulecalendar

import events.EventSink
import org.threeten.bp.LocalDate
import n4.v_2
import weeks.RangeHolder

class WeekClickHandler(
    private val range: RangeHolder,
    private val activity: ScheduleActivity,
    private val sink: EventSink,
    private val viewModel: v_2,
) : (Pair<LocalDate, LocalDate>) -> Unit {

    fun onWeekClick(week: Pair<LocalDate, LocalDate>) {
        // The pair goes on as received; this class neither orders nor checks the two dates.
        ScheduleActivity.onWeekRangeSelectedBridge(
            range = range,
            activity = activity,
            sink = sink,
            viewModel = viewModel,
            week = week
        )
    }

    override fun invoke(week: Pair<LocalDate, LocalDate>) {
        onWeekClick(week)
    }

}
