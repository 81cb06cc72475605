package app.text.filter

import android.text.Spannable
import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * An editor plugin that sets spans directly on a Spannable in place.
 */
interface SpanApplier : IAztecPlugin {
    fun applySpans(spannable: Spannable)
}
