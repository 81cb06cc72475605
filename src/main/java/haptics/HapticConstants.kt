/*
 * Static helpers for comparing haptic feedback codes, with the two recognised codes read from
 * HapticFeedbackValues.
 */
package haptics

class HapticConstants {
    companion object {
        @JvmStatic
        fun identity(value: Int): Int = value
        @JvmStatic
        fun isEqual(a: Int, b: Int): Boolean = a == b
        fun getFirstFeedback(): Int = HapticFeedbackValues.getFirstFeedback()
        fun getSecondFeedback(): Int = HapticFeedbackValues.getSecondFeedback()
    }
}
