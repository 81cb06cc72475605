package zuper.features.jobs.schedulecalendar

import mw.e_2
import xp.p_2
import y5.RangeHolder

internal class ScheduleActivityQF(private val visibleRange: RangeHolder) :
  () -> p_2<e_2, e_2> {
  override fun invoke(): p_2<e_2, e_2> {
    with(visibleRange) {
      // Each call reads the holder, so values from later set() calls are seen.
      return get()
    }
  }
}
