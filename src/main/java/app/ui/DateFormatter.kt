package app.ui

import android.content.Context
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_ABBREV_ALL
import android.text.format.DateUtils.FORMAT_ABBREV_MONTH
import android.text.format.DateUtils.FORMAT_ABBREV_TIME
import android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_TIME
import android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import ui.dates.RelativeDateStrings

/**
 * Format and present dates in the app with consistent formats, taking formats from locale into
 * account.
 */
object DateFormatter {

    /**
     * Formats the date (with the year only when it isn't the current year) and the time into the
     * given string resource.
     */
    private fun formatRelative(context: Context, time: Long, stringResId: Int): String {
        // Both calendars use the default time zone, so the year test follows the device's zone.
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val current = Calendar.getInstance().apply { timeInMillis = time }
        val inThisYear = current.get(Calendar.YEAR) == thisYear

        // The year is shown only when it differs from the current year; weekday and month are
        // always abbreviated.
        val date = DateUtils.formatDateTime(
            context, time,
            if (inThisYear) FORMAT_SHOW_WEEKDAY or FORMAT_SHOW_DATE or FORMAT_ABBREV_WEEKDAY or FORMAT_ABBREV_MONTH
            else FORMAT_SHOW_WEEKDAY or FORMAT_SHOW_YEAR or FORMAT_SHOW_DATE or FORMAT_ABBREV_WEEKDAY or FORMAT_ABBREV_MONTH
        )

        // The hour follows the device's 12/24-hour setting, read through the context.
        val hour = DateUtils.formatDateTime(context, time, FORMAT_SHOW_TIME)
        // The string resource must take two format arguments: the date first, then the time.
        return context.getString(stringResId, date, hour)
    }

    /**
     * Formats date and time into the date-and-time string, or returns an empty string for no date.
     */
    @JvmStatic
    fun formatRelativeDate(context: Context, date: org.threeten.bp.temporal.TemporalAccessor?): String {
        if (date == null) return ""
        return formatRelative(
            context,
            date.epochMillis,
            RelativeDateStrings.dateAndTime
        )
    }

    /**
     * Formats only the time in the abbreviated style (eg. "10:30 AM").
     */
    @JvmStatic
    fun formatDateAndTime(context: Context, dateTime: org.threeten.bp.temporal.TemporalAccessor): String {
        // Only time flags are passed, so the output has no date part.
        return DateUtils.formatDateTime(context, dateTime.epochMillis, FORMAT_SHOW_TIME or FORMAT_ABBREV_TIME)
    }
    /**
     * Formats date with abbreviated month and weekday names.
     */
    @JvmStatic
    fun formatDateWithWeekday(context: Context, time: Long): String =
        DateUtils.formatDateTime(
            context,
            time,
            FORMAT_ABBREV_ALL or FORMAT_SHOW_DATE or FORMAT_SHOW_WEEKDAY
        )

    /**
     * Formats date with abbreviated month and weekday names.
     */
    @JvmStatic
    fun formatDateOfWithWeekday(context: Context, date: org.threeten.bp.temporal.TemporalAccessor): String =
        formatDateWithWeekday(context, date.epochMillis)

    /**
     * Formats date and adds the weekday name.
     */
    @JvmStatic
    fun formatShortDate(context: Context, time: Long): String =
        DateUtils.formatDateTime(context, time, FORMAT_SHOW_DATE or FORMAT_SHOW_WEEKDAY)
    /**
     * Formats date and adds the weekday name.
     */
    @JvmStatic
    fun formatShortDateOf(context: Context, date: org.threeten.bp.temporal.TemporalAccessor): String =
        formatShortDate(context, date.epochMillis)

    /**
     * Formats date with the default DateUtils flags.
     */
    @JvmStatic
    fun formatDate(context: Context, date: org.threeten.bp.temporal.TemporalAccessor): String =
        DateUtils.formatDateTime(context, date.epochMillis, 0)

    /**
     * Formats date with abbreviated weekday and month names and adds the year.
     */
    @JvmStatic
    fun formatDateWithYear(context: Context, date: org.threeten.bp.temporal.TemporalAccessor): String =
        DateUtils.formatDateTime(
            context,
            date.epochMillis,
            FORMAT_SHOW_DATE or FORMAT_SHOW_WEEKDAY or FORMAT_ABBREV_WEEKDAY or FORMAT_ABBREV_MONTH or FORMAT_SHOW_YEAR
        )

    /**
     * Returns morning and afternoon markers (ie. [am, pm]).
     */
    @JvmStatic
    fun getAmPmMarkers(): Array<String> =
        SimpleDateFormat("a").let {
            // The calendar starts at the current time and only its AM/PM field is changed. Pattern
            // "a" prints just that marker in the default locale.
            val c = GregorianCalendar.getInstance()

            c[Calendar.AM_PM] = Calendar.AM
            val am = it.format(c.time)

            c[Calendar.AM_PM] = Calendar.PM
            val pm = it.format(c.time)

            arrayOf(am, pm)
        }

    /**
     * Only the three types below are accepted; any other subtype throws, so callers must pass one
     * of them.
     */
    private val org.threeten.bp.temporal.TemporalAccessor.epochMillis: Long
        get() = when (this) {
            is org.threeten.bp.ZonedDateTime -> this.toInstant().toEpochMilli()
            is org.threeten.bp.LocalDate -> this.atStartOfDay(org.threeten.bp.ZoneId.systemDefault()).toInstant().toEpochMilli()
            is org.threeten.bp.LocalDateTime -> this.atZone(org.threeten.bp.ZoneId.systemDefault())
                .toInstant().toEpochMilli()
            else -> throw Exception("Invalid date")
        }
}
