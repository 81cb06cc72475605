package app.text.filter

import org.wordpress.aztec.plugins.IAztecPlugin as TextFilter

/**
 * A TextFilter that can also map one string to another.
 */
interface TextTransformer : TextFilter {
    fun transform(text: String): String
}
