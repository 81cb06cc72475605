package zuper.features.jobs.schedulecalendar

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import nn.StateHolder
import rn.CalendarState
import kotlin.Pair

// Mirrors the end of the range into the held value when it differs.
internal class ScheduleActivityQG(private val isFirstState: Boolean, private val state: StateHolder<CalendarState>) :
  suspend (Pair<LocalDate, LocalDate>) -> Unit {
  override suspend fun invoke(range: Pair<LocalDate, LocalDate>) {
    with(state) {
      if (!isFirstState) {
        // Only the range end is used. update is skipped when it equals current().
        val v: YearMonth = YearMonth.from(range.f())
        if (v != listener().current()) {
          with(listener()) {
            update(v)
          }
        }
      }
    }
  }
}
