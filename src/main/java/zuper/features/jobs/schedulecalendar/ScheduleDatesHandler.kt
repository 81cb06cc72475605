/*
 * Handles the dates the calendar reports as picked. In month view it selects the first date,
 * collapses the view and switches to day view. In other views it collapses month or stacked-week,
 * selects the first date if it differs, and recomputes both ranges from that date. The first range
 * is one step either side; the second is the month around it. Each range holder is updated only
 * when its bounds change, and the handler always returns true.
 */
package zuper.features.jobs.schedulecalendar

import calendar.CalendarDate
import daterange.RangeCalculator
import datestate.DateProvider
import logging.Logger
import rangestate.RangeHolder
import uistate.ScheduleUiState
import viewtype.EventSink

class ScheduleDatesHandler(
    private val calendarState: EventSink,
    private val activity: ScheduleActivity,
    private val dateProvider: DateProvider,
    private val firstRange: RangeHolder,
    private val secondRange: RangeHolder,
    private val viewType: ScheduleUiState
) : (List<CalendarDate>) -> Boolean {

    override fun invoke(dates: List<CalendarDate>): Boolean {
        Logger.Default.log("view Type change invoked: in calendarState $calendarState")
        // Month view goes straight to day view even when the list is empty. The collapse and
        // switch happen either way; only the selection needs a date.
        if (activity.viewModel.selectedViewType().value == EventSink.MONTH) {
            if (dates.any()) {
                dateProvider.select(dates.first())
            }
            activity.viewModel.setExpanded(false)
            ScheduleActivity.switchViewType(calendarState, activity, viewType, EventSink.DAY)
        } else {
            if (dates.any()) {
                when (activity.viewModel.selectedViewType().value) {
                    EventSink.MONTH, EventSink.WEEK_STACKED -> activity.viewModel.setExpanded(false)
                    else -> {
                    }
                }
                // The date is re-selected only if it moves to a different day, so picking the
                // current day leaves the selection as it is.
                if (!dates.first().isSameDay(dateProvider.selectedDate())) {
                    dateProvider.select(
                        dates.first()
                    )
                }
                // range of one step before and after the selected date
                Pair(
                    dateProvider.selectedDate().shiftedBack(1L),
                    dateProvider.selectedDate().shiftedForward(1L)
                ).also {
                    val range = it
                    // The range is replaced if either end falls on a different day. When both ends
                    // match, setRange is skipped and holders see no change.
                    if (!range.first.isSameDay(firstRange.getRange().first) || !range.second.isSameDay(firstRange.getRange().second)) {
                        firstRange.setRange(range)
                    }
                }
                RangeCalculator.monthRange(dateProvider.selectedDate()).also {
                    val rangeOfMonthView = it
                    // Same per-end check as above, applied to the month range that
                    // RangeCalculator.monthRange computes around the selected date.
                    if (!rangeOfMonthView.first.isSameDay(secondRange.getRange().first) || !rangeOfMonthView.second.isSameDay(secondRange.getRange().second)) {
                        secondRange.setRange(rangeOfMonthView)
                    }
                }
            }
        }
        // The handler returns true on every path, whether or not any dates were given.
        return true
    }
}
