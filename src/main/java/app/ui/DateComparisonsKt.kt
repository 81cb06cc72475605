package app.ui

/**
 * In the week helpers, adding 7 before % 7 keeps the offset between 0 and 6. Example: values 1 and
 * 3 give (1 + 7 - 3) % 7 = 5.
 */
object DateComparisons {
    @JvmStatic
    fun isDateInRange(date: ms.e_2, start: ms.e_2, end: ms.e_2): Boolean =
        !date.u(start) && !date.t(end)

    @JvmStatic
    fun isSameMonth(left: ms.e_2, right: ms.e_2): Boolean =
        isSameYear(left, right) && left.M() == right.M()

    /**
     * A null left date always gives false.
     */
    @JvmStatic
    fun isSameMonthAsYearMonth(left: ms.e_2?, right: ms.s_2): Boolean =
        left != null && left.Q() == right.O() && left.M() == right.I()

    @JvmStatic
    fun isSameYearMonth(left: ms.s_2, right: ms.s_2): Boolean =
        left.O() == right.O() && left.I() == right.I()

    /** Tells whether `right` is in the same year as `left`. */
    @JvmStatic
    fun isSameYear(left: ms.e_2, right: ms.e_2): Boolean =
        left.Q() == right.Q()

    /** Calculate start of week by using given day of week as the first day of the week. */
    @JvmStatic
    fun getStartOfWeek(date: ms.e_2, firstDayOfWeek: ms.b_2): ms.e_2 =
        date.X(((date.L().value + 7 - firstDayOfWeek.value) % 7).toLong())

    /** Calculate end of week by using given day of week as the first day of the week. */
    @JvmStatic
    fun getEndOfWeek(date: ms.e_2, firstDayOfWeek: ms.b_2): ms.e_2 =
        date.m0(((firstDayOfWeek.value + 6 - date.L().value) % 7).toLong())
}
