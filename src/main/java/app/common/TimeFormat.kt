/*
 * Maps stored time-format keys to clock patterns for 12-hour or 24-hour display.
 */
package app.common

enum class TimeFormat(val value: String, val pattern: String) {
    TWELVE_HRS("12_HRS", "hh:mm a"),
    TWENTY_FOUR_HRS("24_HRS", "HH:mm");

    companion object {
        fun fromValue(value: String): TimeFormat {
            // Any key other than the two listed falls back to TWELVE_HRS rather than failing.
            return when (value) {
                TWELVE_HRS.value -> TWELVE_HRS
                TWENTY_FOUR_HRS.value -> TWENTY_FOUR_HRS
                else -> TWELVE_HRS
            }
        }
    }
}
