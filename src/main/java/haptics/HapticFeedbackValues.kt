package haptics

/** The type codes of Compose's HapticFeedbackType: long press and text-handle move. */
object HapticFeedbackValues {
    @JvmStatic
    fun getFirstFeedback(): Int = 0

    @JvmStatic
    fun getSecondFeedback(): Int = 9
}
