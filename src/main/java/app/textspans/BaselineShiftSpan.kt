/*
 * Raises or lowers text by a multiple of the ascent, the same way when drawing and when measuring.
 */
package app.textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * Moves the baseline by [shift] times the font's ascent.
 */
open class BaselineShiftSpan(private val shift: Float) : MetricAffectingSpan() {

  override fun updateDrawState(textPaint: TextPaint) {
    // Ascent is negative, so a positive shift moves text up: with ascent -20 and shift 0.33,
    // ceil(-6.6) gives -6.
    textPaint.baselineShift += ceil(textPaint.ascent() * shift).toInt()
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.baselineShift += ceil(textPaint.ascent() * shift).toInt()
  }

}
