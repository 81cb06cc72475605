package drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Joins an icon and its selected form into one drawable, as [view.ImageSpec] shows them.
 */
object ShapeRenderer {
    fun combine(icon: Drawable, selectedIcon: Drawable): StateListDrawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), selectedIcon)
        addState(intArrayOf(), icon)
    }
}
