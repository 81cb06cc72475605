/*
 * Reads visibleRange for the snapshotFlow that drives the visible-range collector in
 * ScheduleActivityQ.
 */
package zuper.features.jobs.schedulecalendar

import org.threeten.bp.LocalDate
import kotlin.Pair
import y5.RangeHolder

internal class ScheduleActivityQF(private val visibleRange: RangeHolder) :
  () -> Pair<LocalDate, LocalDate> {
  override fun invoke(): Pair<LocalDate, LocalDate> {
    with(visibleRange) {
      return get()
    }
  }
}
