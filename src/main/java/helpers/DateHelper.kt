package helpers

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

object DateHelper {
    private val utcFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    /** A date-time in the device's zone as the UTC string the API takes (DateUtils2.toLocalDateTime reads it back). */
    @JvmStatic
    fun toIsoString(dateTime: LocalDateTime): String =
        dateTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(utcFormat)
}
