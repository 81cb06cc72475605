/*
 * Animates a view's colour by mapping a float fraction to a colour between two ARGB ints. An
 * animator drives the value, and the drawing code reads the result back through getCurrentColor.
 */
package app.ui

import android.view.View
import androidx.core.view.ViewCompat

class ArgbTransitionProperty(
    name: String,
    private val startColor: Int,
    private val endColor: Int
) : FloatValueProperty<View>(name) {
    private var fraction = 0f
    private var currentColor = 0

    override fun get(view: View): Float = fraction

    fun getCurrentColor(): Int = currentColor

    override fun setFloatValue(view: View, value: Float) {
        fraction = value
        // Each channel is taken from its 8-bit slot so that alpha, red, green and blue interpolate
        // independently.
        val startA = startColor shr 24 and 0xff
        val redStart = startColor shr 16 and 0xff
        val greenStart = startColor shr 8 and 0xff
        val blueStart = startColor and 0xff

        val endA = endColor shr 24 and 0xff
        val redEnd = endColor shr 16 and 0xff
        val greenEnd = endColor shr 8 and 0xff
        val blueEnd = endColor and 0xff

        // `shl` binds looser than `+`, so each channel is summed first and then shifted. For
        // example, a fraction of 0.5 from red 0 to red 255 gives 127.
        currentColor = (startA + (value * (endA - startA)).toInt() shl 24) or
            (redStart + (value * (redEnd - redStart)).toInt() shl 16) or
            (greenStart + (value * (greenEnd - greenStart)).toInt() shl 8) or
            blueStart + (value * (blueEnd - blueStart)).toInt()
        // Schedules a redraw on the next animation frame so that the new colour is shown.
        ViewCompat.postInvalidateOnAnimation(view)
    }
}
