package time

import org.threeten.bp.LocalDateTime

/** A calendar date and time of day; months count from 1. */
data class DateTime(val year: Int, val month: Int, val day: Int, val hour: Int, val minute: Int, val second: Int) {
    fun toLocalDateTime(): LocalDateTime = LocalDateTime.of(year, month, day, hour, minute, second)

    fun isAfter(other: DateTime): Boolean = toLocalDateTime().isAfter(other.toLocalDateTime())

    companion object {
        fun of(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) =
            DateTime(year, month, day, hour, minute, second)

        fun of(value: LocalDateTime) =
            DateTime(value.year, value.monthValue, value.dayOfMonth, value.hour, value.minute, value.second)

        fun now(): DateTime = of(LocalDateTime.now())
    }
}

/** The date a date picker opens on when a field has none: today. */
object DateDefaults {
    fun now(): DateTime = DateTime.now()
}
