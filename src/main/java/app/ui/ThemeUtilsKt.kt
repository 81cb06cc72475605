/*
 * Reads the textSize attribute that a given style resource declares and returns it as a dimension.
 */
package app.ui

import android.content.Context
import androidx.annotation.StyleRes

fun Context.getTextSize(@StyleRes defStyleRes: Int): Float {
    obtainStyledAttributes(
        defStyleRes,
        intArrayOf(android.R.attr.textSize)
    ).run {
        // The result is -1f when the style doesn't define textSize. The TypedArray is recycled
        // only after this read.
        val textSize = getDimension(0, -1f)
        recycle()
        return textSize
    }
}
