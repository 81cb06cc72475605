/*
 * Holds per-key job counts and holiday flags, both keyed by Long values.
 */
package app.filter

data class JobCountAndHolidays(
    var jobCount: HashMap<Long, Int>,
    var holidays: HashMap<Long, Boolean>
) {
    override fun toString(): String {
        return "JobCountAndHolidaysWrapper(jobCount=$jobCount, holidays=$holidays)"
    }
}
