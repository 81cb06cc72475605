/*
 * Wraps a Typeface in a TypefaceSpan for styling a text range.
 */
package app.fonts

import android.graphics.Typeface
import android.text.style.TypefaceSpan

internal object TypefaceSpanFactory {
    fun createSpan(typeface: Typeface): TypefaceSpan {
        return TypefaceSpan(typeface)
    }
}
