/*
 * Formats zoned dates for display after converting them to the device's default zone.
 */
package utils

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/** Dates of the forms in the device's zone and locale. */
object DateUtils {
    /**
     * A medium-length localized date only; the instant stays the same, and only the zone it is
     * shown in changes.
     */
    fun formatDate(date: ZonedDateTime): String =
        date.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    /**
     * A medium date followed by a short time.
     */
    fun formatDateTime(date: ZonedDateTime): String =
        date.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
}
