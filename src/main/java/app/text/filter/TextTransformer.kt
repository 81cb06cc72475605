package app.text.filter

import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * An editor plugin that can also map one string to another.
 */
interface TextTransformer : IAztecPlugin {
    fun transform(text: String): String
}
