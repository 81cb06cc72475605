package transition

import android.graphics.drawable.Drawable
import android.view.View
import ui.target.DrawableTarget

/**
 * A [DrawableTarget] that exposes its [View] and its current drawable to a transition.
 */
internal interface TransitionTarget : DrawableTarget {
    val view: View
    /**
     * Passed as the crossfade's start drawable; may be null.
     */
    val placeholder: Drawable?
}
