/*
 * Reports text edits to a listener function, but skips any edit that leaves the text as it was
 * before the edit.
 */
package app.binding2

import android.text.Editable
import android.text.TextWatcher

internal class TextChangeWatcher : TextWatcher {

    private var lastText: String? = null

    override fun afterTextChanged(editable: Editable?) {}

    /**
     * Must be assigned before the first text change, or reading this lateinit property throws.
     */
    lateinit var listener: (CharSequence) -> Unit

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        lastText = sequence?.toString()
    }

    override fun onTextChanged(newText: CharSequence, i: Int, i1: Int, i2: Int) {
        val currValue = newText.toString()
        // only update when displayed text has changed
        if (lastText != currValue) {
            lastText = currValue
            listener(newText)
        }
    }

}
