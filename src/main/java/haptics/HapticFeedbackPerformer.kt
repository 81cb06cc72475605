package haptics

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Maps a feedback code to a platform haptic on the wrapped view. The first code plays a long-press
 * effect, the second a text-handle-move effect, and any other code does nothing.
 */
class HapticFeedbackPerformer(private val view: View) : HapticFeedbackListener {
    override fun performFeedback(hapticFeedbackType: Int) {
        when {
            HapticConstants.isEqual(hapticFeedbackType, HapticConstants.getFirstFeedback()) -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            HapticConstants.isEqual(hapticFeedbackType, HapticConstants.getSecondFeedback()) -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
        }
    }
}
