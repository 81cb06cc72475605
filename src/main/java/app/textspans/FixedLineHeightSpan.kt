/*
 * Forces every line it covers to a fixed pixel height by rewriting the font metrics that the
 * layout passes in.
 */
package app.textspans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

/**
 * Makes the line exactly [height] tall, keeping the ratio between ascent and descent.
 */
class FixedLineHeightSpan(private val height: Int) : LineHeightSpan {

  override fun chooseHeight(
      text: CharSequence, start: Int, end: Int, spanTop: Int, v: Int,
      fontMetricsInt: Paint.FontMetricsInt
  ) {
    val lineHeight = fontMetricsInt.descent - fontMetricsInt.ascent
    // Zero or negative metrics are left unchanged, which avoids dividing by zero.
    if (lineHeight <= 0)
      return

    // For descent 5, ascent -15 and height 30, the fraction is 1.5. Descent becomes ceil(7.5),
    // which is 8, and ascent becomes -22.
    val fraction = height * 1.0f / lineHeight
    fontMetricsInt.descent = ceil(fontMetricsInt.descent.toDouble() * fraction).toInt()
    fontMetricsInt.ascent = fontMetricsInt.descent - height
  }
}
