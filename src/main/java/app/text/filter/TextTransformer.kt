package app.text.filter

import app.text.TextFilter

/**
 * A TextFilter that can also map one string to another.
 */
interface TextTransformer : TextFilter {
    fun transform(text: String): String
}
