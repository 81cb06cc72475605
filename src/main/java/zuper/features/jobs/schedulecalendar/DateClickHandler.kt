/*
 * Forwards each tapped LocalDate, with the date provider, calendar state, event sink and v_2, to
 * ScheduleActivity.onDateSelectedForDayBridge.
 */
package zuper.features.jobs.schedulecalendar

import calendar.CalendarState
import events.EventSink
import org.threeten.bp.LocalDate
import n4.v_2
import schedule.DateProvider
import state.StateHolder

class DateClickHandler(
    private val dateProvider: DateProvider,
    private val state: StateHolder<CalendarState>,
    private val activity: ScheduleActivity,
    private val sink: EventSink,
    private val viewModel: v_2,
) : (LocalDate) -> Unit {

    fun onDateClick(clickedDate: LocalDate) {
        ScheduleActivity.onDateSelectedForDayBridge(
            dateProvider, state, activity, sink, viewModel, clickedDate
        )
    }

    /**
     * Being a function type, an instance can be passed as the date-click lambda itself.
     */
    override fun invoke(clickedDate: LocalDate) {
        onDateClick(clickedDate)
    }
}
