package zuper.features.jobs.schedulecalendar

import mw.e_2
import xp.p_2
import y5.RangeHolder

internal class ScheduleActivityQH(private val activity: ScheduleActivity, private val visibleRange: RangeHolder) :
  suspend (p_2<e_2, e_2>) -> Unit {
  override suspend fun invoke(range: p_2<e_2, e_2>) {
    with(activity) {
      with(viewModel) {
        // The emitted range is ignored. The holder is read at call time and may be newer.
        onVisibleRangeChanged(visibleRange.get())
      }
    }
  }
}
