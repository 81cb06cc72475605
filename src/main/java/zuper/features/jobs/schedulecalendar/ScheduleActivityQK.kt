package zuper.features.jobs.schedulecalendar

import mw.e_2
import xp.p_2
import y5.RangeHolder

internal class ScheduleActivityQK(private val activity: ScheduleActivity, private val calendarRange: RangeHolder) :
  suspend (p_2<e_2, e_2>) -> Unit {
  override suspend fun invoke(range: p_2<e_2, e_2>) {
    with(activity) {
      with(viewModel) {
        // This sends the held calendarRange at call time, not the emitted range argument.
        onCalendarRangeChanged(calendarRange.get())
      }
    }
  }
}
