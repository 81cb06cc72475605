package zuper.features.jobs.schedulecalendar

import mw.e_2
import mw.o
import nn.StateHolder
import rn.CalendarState
import xp.p_2

// Mirrors the end of the range into the held value when it differs.
internal class ScheduleActivityQJ(private val isFirstState: Boolean, private val state: StateHolder<CalendarState>) :
  suspend (p_2<e_2, e_2>) -> Unit {
  override suspend fun invoke(range: p_2<e_2, e_2>) {
    with(state) {
      if (!isFirstState) {
        // Only the range end is used. update runs only when it differs from current().
        val v: o = o.z(range.f())
        if (v != listener().current()) {
          with(listener()) {
            update(v)
          }
        }
      }
    }
  }
}
