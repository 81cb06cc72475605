package app.text.filter

import android.text.Editable
import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * An editor plugin that supplies replacement text and gets it back with spans and a start offset.
 */
interface TextReplacer : IAztecPlugin {
    fun replacementText(): String
    fun replace(replacement: String, spans: Editable, start: Int): Boolean
}
