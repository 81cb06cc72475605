/*
 * Runs for every distinct date before the debounce. Outside the first state it selects that date
 * and then recomputes both range holders. It writes a holder only when the D check fails for
 * either end. Neither range is built from the date parameter: both come from currentDate().
 */
package zuper.features.jobs.schedulecalendar

import a6.RangeCalculator
import org.threeten.bp.LocalDate
import nn.StateHolder
import rn.CalendarState
import s5.DateProvider
import kotlin.Pair
import y5.RangeHolder

internal class ScheduleActivityQD(
    private val isFirstState: Boolean,
    private val state: StateHolder<CalendarState>,
    private val dateProvider: DateProvider,
    private val visibleRange: RangeHolder,
    private val calendarRange: RangeHolder
) : suspend (LocalDate) -> Unit {
    override suspend fun invoke(date: LocalDate) {
        with(state) {
            if (!isFirstState) {
                // Replaces the selection with a one-element list that holds the emitted date.
                value().selectDates(listOf(date))

                // visible calendar range
                run {
                    with(dateProvider) {
                        // Both ends are derived from currentDate(), with h0(1) and v0(1) applied.
                        val newVisibleRange = Pair(currentDate().h0(1), currentDate().v0(1))
                        // If the D check passes for both ends, nothing is written, so the
                        // visible-range flow sees no new write.
                        if (!newVisibleRange.e().D(visibleRange.get().e()) || !newVisibleRange.f().D(visibleRange.get().f())) {
                            visibleRange.set(newVisibleRange)
                        }
                    }
                }

                // calendar range
                run {
                    with(dateProvider) {
                        // RangeCalculator.rangeFor builds the calendar range from the current date
                        // in the same way.
                        val newCalendarRange = RangeCalculator.rangeFor(currentDate())
                        if (!newCalendarRange.e().D(calendarRange.get().e()) || !newCalendarRange.f().D(calendarRange.get().f())) {
                            calendarRange.set(newCalendarRange)
                        }
                    }
                }
            }
        }
    }
}
