package sf

import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/** The date-time picker sheet's callback: the picked date and duration. */
class DateTimePickerSheet {
    interface OnDateSelectedListener {
        fun onDateSelected(date: ZonedDateTime, duration: Duration)
    }
}
