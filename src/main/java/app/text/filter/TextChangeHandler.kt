/*
 * Declares a tag check plus an edit applied to an Editable at a position.
 */
package app.text.filter

import android.text.Editable

interface TextChangeHandler {
    fun accepts(tag: String): Boolean
    fun apply(content: String, editable: Editable, position: Int)
}
