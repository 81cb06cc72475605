// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): the editor of the HTML source.
package org.wordpress.aztec.source

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SourceViewEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    internal var calypsoMode = true

    fun setCalypsoMode(enabled: Boolean) {
        calypsoMode = enabled
    }

    /** Shows the HTML source. */
    fun displayStyledAndFormattedHtml(source: String) {
        setText(source)
    }
}
