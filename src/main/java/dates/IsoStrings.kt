package dates

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** The device-zone date-time of a UTC string as helpers.DateHelper.toIsoString writes it (e.g. 2024-03-05T08:30:00.000Z). */
fun String.toIsoString(): LocalDateTime =
    ZonedDateTime.parse(this).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
