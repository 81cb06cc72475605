package app.textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Adds [skew] to the paint's current text skew, which slants the text.
 */
open class TextSkewSpan(private val skew: Float) : MetricAffectingSpan() {

  override fun updateDrawState(textPaint: TextPaint) {
    // Adds to the current skew rather than replacing it, so overlapping skew spans add up.
    textPaint.textSkewX = textPaint.textSkewX + skew
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.textSkewX = textPaint.textSkewX + skew
  }
}
