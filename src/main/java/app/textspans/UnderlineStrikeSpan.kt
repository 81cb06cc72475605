package app.textspans

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Sets both the underline and the strike-through flag of the paint in one span.
 */
class UnderlineStrikeSpan(private val underline: Boolean, private val strikeThrough: Boolean) : CharacterStyle() {
  override fun updateDrawState(textPaint: TextPaint) {
    // Both flags are set outright, so false clears a flag set by an earlier span.
    textPaint.isUnderlineText = underline
    textPaint.isStrikeThruText = strikeThrough
  }
}
