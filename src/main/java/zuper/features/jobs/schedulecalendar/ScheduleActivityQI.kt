/*
 * ScheduleActivityQ builds this with calendarRange, so despite its field name it feeds the
 * calendar-range flow.
 */
package zuper.features.jobs.schedulecalendar

import org.threeten.bp.LocalDate
import kotlin.Pair
import y5.RangeHolder

internal class ScheduleActivityQI(private val visibleRange: RangeHolder) :
  () -> Pair<LocalDate, LocalDate> {
  override fun invoke(): Pair<LocalDate, LocalDate> {
    with(visibleRange) {
      return get()
    }
  }
}
