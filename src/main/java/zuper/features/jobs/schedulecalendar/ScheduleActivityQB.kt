package zuper.features.jobs.schedulecalendar

import org.threeten.bp.YearMonth

// Forwards a changed selection to the view model unless this is the first state.
internal class ScheduleActivityQB(private val isFirstState: Boolean, private val activity: ScheduleActivity) :
  suspend (YearMonth) -> Unit {
  override suspend fun invoke(value: YearMonth) {
    with(activity) {
      // isFirstState is fixed when the instance is built, so this instance never forwards a value
      // when it is true.
      if (!isFirstState) {
        with(viewModel) {
          onSelectionChanged(value)
        }
      }
    }
  }
}
