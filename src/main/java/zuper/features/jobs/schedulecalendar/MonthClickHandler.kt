/*
 * Forwards a chosen YearMonth, with the stored calendar state, activity, event sink and v_2, to
 * ScheduleActivity.onMonthDateSelectedBridge. Unlike the date handler, it needs no DateProvider.
 */
package zuper.features.jobs.schedulecalendar

import calendar.CalendarState
import events.EventSink
import org.threeten.bp.YearMonth
import n4.v_2
import state.StateHolder

class MonthClickHandler (
    private val state: StateHolder<CalendarState>,
    private val activity: ScheduleActivity,
    private val sink: EventSink,
    private val viewModel: v_2,
) : (YearMonth) -> Unit {

    fun onMonthClick(month: YearMonth) {
        ScheduleActivity.onMonthDateSelectedBridge(state, activity, sink, viewModel, month)
    }

    override fun invoke(month: YearMonth) {
        onMonthClick(month)
    }
}
