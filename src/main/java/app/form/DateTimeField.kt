/*
 * Date-and-time form item that keeps separate date, time and combined patterns plus day and
 * week-day counts. Each setter changes one property and returns the same instance, so settings can
 * be chained after newInstance().
 */
package app.form

class DateTimeField private constructor() : FormItem<DateTimeField>() {
    var dateFormat: String = "yyyy-MM-dd"
    var timeFormat: String = "hh:mm a"
    private val defaultValue = ""
    private val placeholder = ""
    /**
     * This is held apart from dateFormat and timeFormat, and no setter keeps the three patterns
     * consistent with each other.
     */
    var dateTimeFormat: String = "dd/MM/yyyy hh:mm a"
    val mode: Int = 1
    var dayCount: Int = 7
    /**
     * Fixed at 60 with no setter, unlike dayCount and weekDays.
     */
    val intervalMinutes: Int = 60
    var weekDays: Int = 7


    fun setDayCount(dayCount: Int): DateTimeField {
        this.dayCount = dayCount
        return this
    }

    fun setDateFormat(dateFormat: String): DateTimeField {
        this.dateFormat = dateFormat
        return this
    }

    fun setDateTimeFormat(dateTimeFormat: String): DateTimeField {
        this.dateTimeFormat = dateTimeFormat
        return this
    }

    /**
     * Stored as given, with no check against the default of 7 or any other range.
     */
    fun setWeekDays(weekDays: Int): DateTimeField {
        this.weekDays = weekDays
        return this
    }

    fun setTimeFormat(timeFormat: String): DateTimeField {
        this.timeFormat = timeFormat
        return this
    }

    /**
     * The type code is always 503, and instances come only from newInstance().
     */
    override val type: Int
        get() {
            return typeId
        }

    companion object Factory{
        fun newInstance(): DateTimeField = DateTimeField()

        private val typeId: Int = 503

    }
}
