/*
 * Replaces any letter spacing already on the paint with a fixed value, when both drawing and
 * measuring.
 */
package app.textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val spacing: Float) : MetricAffectingSpan() {

  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.letterSpacing = spacing
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.letterSpacing = spacing
  }

}
