package app.text.filter

import android.text.Spannable
import org.wordpress.aztec.plugins.IAztecPlugin as TextFilter

/**
 * A TextFilter that sets spans directly on a Spannable in place.
 */
interface SpanApplier : TextFilter {
    fun applySpans(spannable: Spannable)
}
