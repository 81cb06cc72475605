/*
 * Builds the multi-day calendar view with 3L as its range, fed with only the events that fall in
 * the range holder's visible range. Date and event clicks are forwarded to ScheduleActivity's
 * shared handlers. A date selection stores the day and its events in shared state, then calls q()
 * on the sheet state from a coroutine. The body matches ScheduleAltEventsContent in every step
 * except this range value.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.y3_2
import calendar.CalendarState
import date.CalendarDate
import events.CalendarEvent
import events.CalendarEventType
import events.EventSink
import events.eventsBetween
import holder.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import multiday.MultiDayCalendar
import androidx.compose.foundation.lazy.LazyListScope
import n4.v_2
import provider.DateProvider
import range.RangeHolder
import resources.R
import androidx.compose.material.ModalBottomSheetState

internal class ScheduleEventsContent(
    private val dateProvider: DateProvider,
    private val rangeHolder: RangeHolder,
    private val dayEvents: List<CalendarEvent>,
    private val calendarState: StateHolder<CalendarState>,
    private val activity: ScheduleActivity,
    private val eventSink: EventSink,
    private val listState: v_2,
    private val scope: CoroutineScope,
    private val anchor: y3_2,
    private val sheetVisible: MutableState<Boolean>,
    private val selectedDate: MutableState<CalendarDate?>,
    private val selectedEvents: SnapshotStateList<CalendarEvent>,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    operator fun invoke(scope: LazyListScope) {
        // Passes the clicked date with the date provider, calendar state, event sink and list
        // state to handleDateClick.
        val onDateClick: (CalendarDate) -> Unit = s@ { date ->
            ScheduleActivity.handleDateClick(
                this@ScheduleEventsContent.dateProvider,
                this@ScheduleEventsContent.calendarState,
                this@ScheduleEventsContent.activity,
                this@ScheduleEventsContent.eventSink,
                this@ScheduleEventsContent.listState,
                date
            )
        }
        // The qualified this@ScheduleEventsContent picks the CoroutineScope property rather than
        // the LazyListScope parameter named scope.
        val onEventClick: (CalendarEvent) -> Unit = s@ { clickedEvent ->
            ScheduleActivity.handleEventClick(
                this@ScheduleEventsContent.scope,
                this@ScheduleEventsContent.activity,
                this@ScheduleEventsContent.anchor,
                this@ScheduleEventsContent.sheetVisible,
                clickedEvent
            )
        }
        // Remembers the chosen day and its events, then opens the bottom sheet
        val onDateSelected: (List<CalendarEvent>, CalendarDate) -> Unit = { events, date ->
            this@ScheduleEventsContent.scope.launch(block = s@ {
                // Both selectedDate and selectedEvents are updated before q() is called, so that
                // call runs with the new day already recorded.
                this@ScheduleEventsContent.selectedDate.value = date
                // The list is emptied before the add so that it holds only the newly selected
                // day's events, never a mix with a previous day's events.
                this@ScheduleEventsContent.selectedEvents.clear()
                this@ScheduleEventsContent.selectedEvents.addAll(elements = events)
                this@ScheduleEventsContent.sheetState.q()
            })
        }
        // Label for a day's events; holidays are not counted
        val onCountLabel: (List<CalendarEvent>) -> String = { eventCount ->
            val count: Int = eventCount.filter(
                predicate = { event -> event.eventType() != CalendarEventType.HOLIDAY }
            ).size

            if (count == 0) {
                // Used when nothing but holidays remains. An empty list and a list of only HOLIDAY
                // events both land here.
                this@ScheduleEventsContent.activity.getString(/* resId = */ R.string.no_events)
            } else {
                // The same count picks the plural form and is formatted into it. For example, one
                // event gives count 1 and the singular form.
                this@ScheduleEventsContent.activity.resources.getQuantityString(/* id = */ R.plurals.event_count, /* quantity = */ count, /* ...formatArgs = */ count)
            }
        }
        // Events are first cut down with eventsBetween to the two ends of the visible range. The
        // calendar therefore only receives what lies inside it.
        MultiDayCalendar(
            /* dateProvider = */ dateProvider,
            /* rangeHolder = */ rangeHolder,
            /* events = */ dayEvents.eventsBetween(
                /* startDate = */ rangeHolder.visibleRange().e(),
                /* endDate = */ rangeHolder.visibleRange().f(),
            ),
            /* range = */ 3L,
            /* onDateClick = */ onDateClick,
            /* onEventClick = */ onEventClick,
            /* onDateSelected = */ onDateSelected,
            onCountLabel = onCountLabel
        )
    }
}
