package app.helpers

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

/** First day of this date's week, by the device locale's first day of the week. */
fun LocalDate.startOfWeek(): LocalDate = with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)

fun LocalDate.endOfWeek(): LocalDate = startOfWeek().plusDays(6)

fun LocalDate.startOfMonth(): LocalDate = withDayOfMonth(1)

fun LocalDate.endOfMonth(): LocalDate = with(TemporalAdjusters.lastDayOfMonth())

/** The date as the API takes it in filters (yyyy-MM-dd). */
fun LocalDate.formatDate(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)
