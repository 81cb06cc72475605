/*
 * Gives the date flow in ScheduleActivityQ its snapshotFlow reader: dateProvider's current date.
 */
package zuper.features.jobs.schedulecalendar

import org.threeten.bp.LocalDate
import s5.DateProvider

internal class ScheduleActivityQC(private val dateProvider: DateProvider) :
  () -> LocalDate {
  override fun invoke(): LocalDate {
    with(dateProvider) {
      return currentDate()
    }
  }
}
