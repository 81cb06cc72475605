/*
 * Runs after the debounce. It passes the view model visibleRange.get() as read at that moment, not
 * the emitted range, and it has no first-state check.
 */
package zuper.features.jobs.schedulecalendar

import org.threeten.bp.LocalDate
import kotlin.Pair
import y5.RangeHolder

internal class ScheduleActivityQH(private val activity: ScheduleActivity, private val visibleRange: RangeHolder) :
  suspend (Pair<LocalDate, LocalDate>) -> Unit {
  override suspend fun invoke(range: Pair<LocalDate, LocalDate>) {
    with(activity) {
      with(viewModel) {
        onVisibleRangeChanged(visibleRange.get())
      }
    }
  }
}
