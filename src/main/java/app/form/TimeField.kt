/*
 * Time form item with chainable setters for its pattern and day count, while intervalMinutes stays
 * fixed at 60.
 */
package app.form

class TimeField private constructor() : FormItem<TimeField>() {
    /**
     * Uses "aa" where DateTimeField's default time pattern uses "a", so the two defaults differ.
     */
    var timeFormat: String = "hh:mm aa"
    private val defaultValue = ""
    val intervalMinutes: Int = 60
    var dayCount: Int = 7

    fun setDayCount(dayCount: Int): TimeField {
        this.dayCount = dayCount
        return this
    }

    fun setTimeFormat(timeFormat: String): TimeField {
        this.timeFormat = timeFormat
        return this
    }

    /**
     * The type code is always 502, and instances come only from newInstance().
     */
    override val type: Int
        get() {
            return typeId
        }

    companion object Factory{
        fun newInstance(): TimeField = TimeField()

        private val typeId: Int = 502

    }
}
