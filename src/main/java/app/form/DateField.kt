/*
 * Date form item with a format, a day count and a fixed mode, where each setter returns the same
 * instance so settings chain after newInstance().
 */
package app.form

/**
 * Instances come only from newInstance(), and the type code is always 501.
 */
class DateField private constructor() : FormItem<DateField>() {
    var dateFormat: String = "yyyy-MM-dd"
    private val defaultValue = ""
    val mode: Int = 1
    var dayCount: Int = 7


    /**
     * Stores the count as given with no range check, then returns this for chaining.
     */
    fun setDayCount(dayCount: Int): DateField {
        this.dayCount = dayCount
        return this
    }

    fun setDateFormat(dateFormat: String): DateField {
        this.dateFormat = dateFormat
        return this
    }

    override val type: Int
        get() {
            return typeId
        }

    companion object Factory{
        fun newInstance(): DateField = DateField()

        private val typeId: Int = 501

    }
}
