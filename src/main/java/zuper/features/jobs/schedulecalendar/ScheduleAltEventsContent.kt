/*
 * Draws a multi-day calendar, passing 7L as its range, over only the events inside the range
 * holder's visible range, and supplies four callbacks. Date and event clicks go to
 * ScheduleActivity's shared handlers. Selecting a date writes that date and its events into the
 * shared selectedDate and selectedEvents state, then calls q() on the sheet state inside a
 * launched coroutine. The count label comes from the activity's resources and leaves holiday
 * events out.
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

internal class ScheduleAltEventsContent(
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
        // Same forwarding to handleDateClick as a day click in DayListContent; only the date is
        // needed here.
        val onDateClick: (CalendarDate) -> Unit = s@ { date ->
            ScheduleActivity.handleDateClick(
                this@ScheduleAltEventsContent.dateProvider,
                this@ScheduleAltEventsContent.calendarState,
                this@ScheduleAltEventsContent.activity,
                this@ScheduleAltEventsContent.eventSink,
                this@ScheduleAltEventsContent.listState,
                date
            )
        }
        val onEventClick: (CalendarEvent) -> Unit = s@ { clickedEvent ->
            ScheduleActivity.handleEventClick(
                this@ScheduleAltEventsContent.scope,
                this@ScheduleAltEventsContent.activity,
                this@ScheduleAltEventsContent.anchor,
                this@ScheduleAltEventsContent.sheetVisible,
                clickedEvent
            )
        }
        // Remembers the chosen day and its events, then opens the bottom sheet
        val onDateSelected: (List<CalendarEvent>, CalendarDate) -> Unit = { events, date ->
            this@ScheduleAltEventsContent.scope.launch(block = s@ {
                // The date and the events are written before q() is called, so both are already
                // set when it runs.
                this@ScheduleAltEventsContent.selectedDate.value = date
                // Clearing first keeps events from an earlier selection out of the list. addAll
                // then copies in this day's events, and an empty list leaves it empty.
                this@ScheduleAltEventsContent.selectedEvents.clear()
                this@ScheduleAltEventsContent.selectedEvents.addAll(elements = events)
                this@ScheduleAltEventsContent.sheetState.q()
            })
        }
        // Label for a day's events; holidays are not counted
        val onCountLabel: (List<CalendarEvent>) -> String = { eventCount ->
            val count: Int = eventCount.filter(
                predicate = { event -> event.eventType() != CalendarEventType.HOLIDAY }
            ).size

            if (count == 0) {
                // Reached when the list is empty or holds only holidays. For example, two HOLIDAY
                // events filter down to a count of 0.
                this@ScheduleAltEventsContent.activity.getString(
                    /* resId = */
                    R.string.no_events
                )
            } else {
                // count serves as both the plural quantity and the format argument. For example,
                // four events with one holiday give count 3, which picks the plural form for 3 and
                // fills in 3.
                this@ScheduleAltEventsContent.activity.resources.getQuantityString(
                    /* id = */
                    R.plurals.event_count,
                    /* quantity = */
                    count,
                    /* ...formatArgs = */
                    count
                )
            }
        }
        // Only events between the two ends of rangeHolder.visibleRange() are handed over, so
        // events outside the visible range never reach the calendar.
        MultiDayCalendar(
            /* dateProvider = */ dateProvider,
            /* rangeHolder = */ rangeHolder,
            /* events = */ dayEvents.eventsBetween(
                /* startDate = */ rangeHolder.visibleRange().e(),
                /* endDate = */ rangeHolder.visibleRange().f(),
            ),
            /* range = */ 7L,
            /* onDateClick = */ onDateClick,
            /* onEventClick = */ onEventClick,
            /* onDateSelected = */ onDateSelected,
            onCountLabel = onCountLabel
        )
    }
}
