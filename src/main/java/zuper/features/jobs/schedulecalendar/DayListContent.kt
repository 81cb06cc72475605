/*
 * Shows a list of one day's events through DayEventList and passes its two kinds of click to
 * ScheduleActivity's handlers. A day click reaches handleDateClick with the date provider,
 * calendar state, activity, event sink and list state. A row click reaches handleEventClick with
 * the coroutine scope, anchor and sheet-visibility flag. Everything forwarded comes from the
 * constructor, so the class keeps no state of its own.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.y3_2
import calendar.CalendarState
import date.CalendarDate
import daylist.DayEventList
import events.CalendarEvent
import events.EventSink
import holder.StateHolder
import kotlinx.coroutines.CoroutineScope
import listconfig.ListConfig
import androidx.compose.foundation.lazy.LazyListScope
import n4.v_2
import provider.DateProvider

internal class DayListContent(
    private val calendarState: StateHolder<CalendarState>,
    private val dayEvents: List<CalendarEvent>,
    private val dateProvider: DateProvider,
    private val activity: ScheduleActivity,
    private val eventSink: EventSink,
    private val listState: v_2,
    private val scope: CoroutineScope,
    private val anchor: y3_2,
    private val sheetVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyListScope) {
        // The list hands in both the day's events and the clicked date, but only the date is
        // passed on to handleDateClick.
        val onDayClick: (List<CalendarEvent>, CalendarDate) -> Unit = { events, clickedDate ->
            ScheduleActivity.handleDateClick(
                this@DayListContent.dateProvider,
                this@DayListContent.calendarState,
                this@DayListContent.activity,
                this@DayListContent.eventSink,
                this@DayListContent.listState,
                clickedDate
            )
        }
        val onEventClick: (CalendarEvent) -> Unit = s@ { clickedEvent ->
            ScheduleActivity.handleEventClick(
                this@DayListContent.scope,
                this@DayListContent.activity,
                this@DayListContent.anchor,
                this@DayListContent.sheetVisible,
                clickedEvent
            )
        }
        // The row-click slot gets onEventClick, so tapping an event takes the same
        // handleEventClick path as the other schedule views.
        DayEventList(
            show = true,
            calendarState = calendarState,
            eventsForDisplay = dayEvents,
            onDayClick = onDayClick,
            onRowClick = onEventClick,
            disabled = ListConfig.default()
        )
    }
}
