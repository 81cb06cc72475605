package app.order.media

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a text field hold only a plain decimal number: digits with at most one point and at most
 * [digitsAfterDecimal] digits after it. An edit that would break that is dropped.
 */
data class DecimalInputFilter(val digitsAfterDecimal: Int = 2) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        if (result.any { !it.isDigit() && it != '.' }) {
            return ""
        }
        val point = result.indexOf('.')
        if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length - point - 1 > digitsAfterDecimal)) {
            return ""
        }
        return null
    }
}
