package dateutil

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

private val serverFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

/** This device-local date and time as the server writes times: in UTC, e.g. 2026-03-01T09:30:00.000Z. */
fun LocalDateTime.toServerDateTime(): String =
    atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(serverFormat)
