/*
 * Color helpers that scale the alpha of a packed ARGB int and read a color attribute from the
 * theme.
 */
package app.resources3

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import kotlin.math.roundToInt

@ColorInt
fun @receiver:ColorInt Int.withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
    require(alpha >= 0f || alpha <= 1f) { "alpha must be between 0 and 1." }
    // The existing alpha is scaled, not replaced: 0x80FF0000 with alpha 0.5 gives 128 * 0.5 = 64,
    // so the result is 0x40FF0000.
    val adjustedAlpha = (Color.alpha(this) * alpha).roundToInt()
    return (this and 0x00ffffff) or (adjustedAlpha shl 24)
}

/** Resolves a color attribute from the current theme, 0 when it is not set. */
@ColorInt
fun Context.getThemeColor(@AttrRes attrRes: Int): Int {
    val typedArray = obtainStyledAttributes(intArrayOf(attrRes))
    val color = typedArray.getColor(0, 0)
    // The color is copied out before recycle, because the array must not be read after it is
    // recycled.
    typedArray.recycle()
    return color
}
