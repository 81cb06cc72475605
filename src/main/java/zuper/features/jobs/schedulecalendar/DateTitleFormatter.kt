/*
 * Builds a heading for a date. Today, yesterday and tomorrow get a localized word in front of the
 * short selected-date format, and every other date uses the full date format.
 */
package zuper.features.jobs.schedulecalendar

import common.R
import dateutils.isToday
import dateutils.isTomorrow
import dateutils.isYesterday
import org.threeten.bp.LocalDate

class DateTitleFormatter(private val activity: ScheduleActivity) : (LocalDate) -> String {
    override fun invoke(date: LocalDate): String =
    if (isToday(date)) {
        activity.getString(R.string.today) + ScheduleActivity.dateSelectedSdf.format(date)
    } else if (isYesterday(date)) {
        activity.getString(R.string.yesterday) + ScheduleActivity.dateSelectedSdf.format(date)
    } else if (isTomorrow(date)) {
        activity.getString(R.string.tomorrow) + ScheduleActivity.dateSelectedSdf.format(date)
    } else {
        ScheduleActivity.fullDateSdf.format(date)
    }
}
