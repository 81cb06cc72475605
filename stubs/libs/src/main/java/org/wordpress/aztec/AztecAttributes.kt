// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): the attributes of an element.
package org.wordpress.aztec

import org.xml.sax.helpers.AttributesImpl

class AztecAttributes : AttributesImpl() {
    /** Whether the element has the attribute. */
    fun hasAttribute(name: String): Boolean = getIndex(name) > -1
}
