package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Returns a tinted drawable, if available. Note that you shouldn't keep references to the drawable
 * when mutating them (eg. using tint), use the context to get new instances.
 */
fun Context.getTintedDrawable(@DrawableRes id: Int, @ColorInt tint: Int): Drawable? =
    ContextCompat.getDrawable(this, id)?.apply {
        // mutate() gives this drawable its own state, so the tint doesn't spread to other
        // drawables loaded from the same resource.
        mutate().setTint(tint)
    }
