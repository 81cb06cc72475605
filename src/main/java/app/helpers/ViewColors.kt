package app.helpers

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Sets the drawable [drawableRes], tinted with [color], as the view's background.
 */
fun View.setViewColor(drawableRes: Int, color: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    background = DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
}
