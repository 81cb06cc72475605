/*
 * Sets letter spacing from em divided by the text size scaled horizontally, when both drawing and
 * measuring.
 */
package app.textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class RelativeLetterSpacingSpan(private val em: Float) : MetricAffectingSpan() {

  private fun applyRelativeSpacing(paint: TextPaint) {
    val scaleTextSize = paint.textSize * paint.textScaleX
    // A zero scaled size skips the update and keeps the existing spacing.
    if (scaleTextSize == 0f) return
    // With em 2, size 20 and scale 1, spacing becomes 0.1.
    paint.letterSpacing = em / (paint.textSize * paint.textScaleX)
  }

  override fun updateDrawState(textPaint: TextPaint) {
    applyRelativeSpacing(textPaint)
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    applyRelativeSpacing(textPaint)
  }
}
