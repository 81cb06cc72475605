/*
 * Builds a new DateProvider whose starting date is the current date each time it is invoked.
 */
package zuper.features.jobs.schedulecalendar

import calendar.CalendarDate
import datestate.DateProvider
import datestate.createDateProvider

object TodayDateProvider : () -> DateProvider {

    override fun invoke(): DateProvider {
        val today = CalendarDate.now()
        return createDateProvider(today)
    }
}
