package haptics

/** Performs the feedback of a type code (see [HapticConstants]). */
interface HapticFeedbackListener {
    fun performFeedback(hapticFeedbackType: Int)
}
