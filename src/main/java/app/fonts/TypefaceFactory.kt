/*
 * Derives a typeface from a base one with a given weight and italic flag.
 */
package app.fonts

import android.graphics.Typeface

object TypefaceFactory {
    fun applyStyle(typeface: Typeface, weight: Int, italic: Boolean): Typeface {
        return Typeface.create(typeface, weight, italic)
    }
}
