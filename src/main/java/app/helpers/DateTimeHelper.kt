package app.helpers

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

/** Date-time conversions for values sent to the server. */
object DateTimeHelper {

    private val utcFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    /** A local date-time of the device's zone as the server's UTC text, e.g. 2024-03-05T08:30:00.000Z. */
    @JvmStatic
    fun toUtc(localDateTime: LocalDateTime): String =
        localDateTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(utcFormat)
}
