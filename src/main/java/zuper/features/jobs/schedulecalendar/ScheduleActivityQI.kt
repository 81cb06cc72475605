package zuper.features.jobs.schedulecalendar

import mw.e_2
import xp.p_2
import y5.RangeHolder

/**
 * ScheduleActivityQ passes calendarRange here despite the parameter name.
 */
internal class ScheduleActivityQI(private val visibleRange: RangeHolder) :
  () -> p_2<e_2, e_2> {
  override fun invoke(): p_2<e_2, e_2> {
    with(visibleRange) {
      return get()
    }
  }
}
