package picker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Picks a range as its start and its length: the start's date (and, in [Mode.TIME_DATE], its time),
 * then the end's the same way, with the platform's date and time dialogs. [Selection.END] keeps the
 * given start and asks for the end only. An end before the start gives a zero duration.
 */
class DateRangePicker(
    private val context: Context,
    private val mode: Mode,
    private val selection: Selection,
    private val start: ZonedDateTime,
    private val duration: Duration,
) {
    enum class Mode { DATE, TIME_DATE }

    enum class Selection { START, END }

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelected(date: ZonedDateTime, duration: Duration)
    }

    private var listener: OnDateRangeSelectedListener? = null

    fun setOnDateRangeSelectedListener(listener: OnDateRangeSelectedListener) {
        this.listener = listener
    }

    fun show() {
        val end = start.plus(if (duration.isZero) Duration.ofDays(1) else duration)
        if (selection == Selection.END) {
            pick(end) { picked -> report(start, picked) }
        } else {
            pick(start) { from -> pick(maxOf(end, from)) { to -> report(from, to) } }
        }
    }

    private fun report(from: ZonedDateTime, to: ZonedDateTime) {
        val length = Duration.between(from, to)
        listener?.onDateRangeSelected(from, if (length.isNegative) Duration.ZERO else length)
    }

    /** The date, then in [Mode.TIME_DATE] the time, of one end of the range. */
    private fun pick(initial: ZonedDateTime, onPicked: (ZonedDateTime) -> Unit) {
        DatePickerDialog(context, { _, year, month, day ->
            val date = initial.withYear(year).withMonth(month + 1).withDayOfMonth(day)
            if (mode == Mode.DATE) {
                onPicked(date)
            } else {
                TimePickerDialog(context, { _, hour, minute ->
                    onPicked(date.withHour(hour).withMinute(minute).withSecond(0).withNano(0))
                }, date.hour, date.minute, DateFormat.is24HourFormat(context)).show()
            }
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth).show()
    }
}
