package app.text.filter

import android.text.Editable
import org.xml.sax.Attributes
import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * An editor plugin chosen by tag name that also gets SAX attributes and depth.
 */
interface AttributedTextFilter : IAztecPlugin {
    fun accepts(tag: String): Boolean
    fun filterWithAttributes(
        isFirst: Boolean,
        text: String,
        elementName: Editable,
        attributes: Attributes,
        depth: Int
    ): Boolean
}
