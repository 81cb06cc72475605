package app.textspans

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws and measures text with the given typeface.
 *
 * @param typeface custom typeface
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

  /**
   * Replaces the paint's typeface outright, so a typeface set by an earlier span is lost.
   */
  private fun applyTypeface(paint: Paint) {
    paint.typeface = typeface
  }

  override fun updateDrawState(ds: TextPaint) = applyTypeface(ds)

  /**
   * Also set when measuring, so line widths match the drawn glyphs.
   */
  override fun updateMeasureState(paint: TextPaint) = applyTypeface(paint)
}
