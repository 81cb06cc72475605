package helpers

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

/** First day of [date]'s week, by the device locale's first day of the week. */
fun startOfWeek(date: LocalDate): LocalDate = date.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)

fun endOfWeek(date: LocalDate): LocalDate = startOfWeek(date).plusDays(6)

fun startOfMonth(date: LocalDate): LocalDate = date.withDayOfMonth(1)

fun endOfMonth(date: LocalDate): LocalDate = date.with(TemporalAdjusters.lastDayOfMonth())

/** The date as filters send it to the API (yyyy-MM-dd). */
fun LocalDate.formatDate(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)
