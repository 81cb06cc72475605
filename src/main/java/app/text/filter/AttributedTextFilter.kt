package app.text.filter

import android.text.Editable
import org.xml.sax.Attributes
import org.wordpress.aztec.plugins.IAztecPlugin as TextFilter

/**
 * A TextFilter chosen by tag name that also gets SAX attributes and depth.
 */
interface AttributedTextFilter : TextFilter {
    fun accepts(tag: String): Boolean
    fun filterWithAttributes(
        isFirst: Boolean,
        text: String,
        elementName: Editable,
        attributes: Attributes,
        depth: Int
    ): Boolean
}
