package app.helpers

import helpers.DateHelper
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/** The instant as the API takes it (UTC, e.g. 2024-03-05T08:30:00.000Z). */
fun ZonedDateTime.formatDate(): String =
    DateHelper.toIsoString(withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())

/** The time of day in the device's zone, in the locale's short style (e.g. 9:30 AM). */
fun ZonedDateTime.formatTime(): String =
    withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
