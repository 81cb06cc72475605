/*
 * Chains the platform pickers: a DatePickerDialog seeded from initial, and in TIME_DATE mode a
 * 12-hour TimePickerDialog that opens once the date is chosen. The picked values replace the
 * matching fields of initial, so its zone is kept. The result goes to the listener set before
 * show; with no listener set, the pick is dropped.
 */
package datetimepicker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/** Picks a date (Mode.DATE), or a date and then its time (Mode.TIME_DATE), starting from [initial]. */
class DateTimePickerDialog(
    private val context: Context,
    private val mode: Mode,
    private val constraint: Constraint,
    private val initial: ZonedDateTime,
    private val duration: Duration
) {
    enum class Mode { DATE, TIME_DATE }
    enum class Constraint { NONE }

    private var listener: ((ZonedDateTime) -> Unit)? = null

    fun setOnDateTimeSelectedListener(listener: (ZonedDateTime) -> Unit) {
        this.listener = listener
    }

    fun show() {
        // Months are 0-based in the platform picker both ways: initial.monthValue - 1 going in,
        // and month + 1 coming back.
        DatePickerDialog(context, { _, year, month, day ->
            val date = initial.withYear(year).withMonth(month + 1).withDayOfMonth(day)
            if (mode == Mode.DATE) {
                listener?.invoke(date)
            } else {
                // Seconds and nanoseconds are zeroed so the result has minute precision; false
                // selects the 12-hour view.
                TimePickerDialog(context, { _, hour, minute ->
                    listener?.invoke(date.withHour(hour).withMinute(minute).withSecond(0).withNano(0))
                }, initial.hour, initial.minute, false).show()
            }
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth).show()
    }
}
