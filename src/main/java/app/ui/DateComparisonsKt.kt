package app.ui

/**
 * In the week helpers, adding 7 before % 7 keeps the offset between 0 and 6. Example: values 1 and
 * 3 give (1 + 7 - 3) % 7 = 5.
 */
object DateComparisons {
    @JvmStatic
    fun isDateInRange(date: org.threeten.bp.LocalDate, start: org.threeten.bp.LocalDate, end: org.threeten.bp.LocalDate): Boolean =
        !date.isBefore(start) && !date.isAfter(end)

    @JvmStatic
    fun isSameMonth(left: org.threeten.bp.LocalDate, right: org.threeten.bp.LocalDate): Boolean =
        isSameYear(left, right) && left.monthValue == right.monthValue

    /**
     * A null left date always gives false.
     */
    @JvmStatic
    fun isSameMonthAsYearMonth(left: org.threeten.bp.LocalDate?, right: org.threeten.bp.ZonedDateTime): Boolean =
        left != null && left.year == right.year && left.monthValue == right.monthValue

    @JvmStatic
    fun isSameYearMonth(left: org.threeten.bp.ZonedDateTime, right: org.threeten.bp.ZonedDateTime): Boolean =
        left.year == right.year && left.monthValue == right.monthValue

    /** Tells whether `right` is in the same year as `left`. */
    @JvmStatic
    fun isSameYear(left: org.threeten.bp.LocalDate, right: org.threeten.bp.LocalDate): Boolean =
        left.year == right.year

    /** Calculate start of week by using given day of week as the first day of the week. */
    @JvmStatic
    fun getStartOfWeek(date: org.threeten.bp.LocalDate, firstDayOfWeek: org.threeten.bp.DayOfWeek): org.threeten.bp.LocalDate =
        date.minusDays(((date.dayOfWeek.value + 7 - firstDayOfWeek.value) % 7).toLong())

    /** Calculate end of week by using given day of week as the first day of the week. */
    @JvmStatic
    fun getEndOfWeek(date: org.threeten.bp.LocalDate, firstDayOfWeek: org.threeten.bp.DayOfWeek): org.threeten.bp.LocalDate =
        date.plusDays(((firstDayOfWeek.value + 6 - date.dayOfWeek.value) % 7).toLong())
}
