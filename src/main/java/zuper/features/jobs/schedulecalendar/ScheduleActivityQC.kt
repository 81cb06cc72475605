package zuper.features.jobs.schedulecalendar

import mw.e_2
import s5.DateProvider

internal class ScheduleActivityQC(private val dateProvider: DateProvider) :
  () -> e_2 {
  override fun invoke(): e_2 {
    with(dateProvider) {
      // Each call reads the provider again, so no date is cached here.
      return currentDate()
    }
  }
}
