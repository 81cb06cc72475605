package formatting

import org.threeten.bp.format.DateTimeFormatter
import time.DateTime

/** A date as a date field shows it. */
object DateFormatter {
    private val pattern = DateTimeFormatter.ofPattern("dd MMM yyyy")

    fun format(date: DateTime): String = date.toLocalDateTime().format(pattern)
}
