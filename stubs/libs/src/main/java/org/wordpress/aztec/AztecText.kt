// Stand-in for the Aztec HTML editor library (org.wordpress.aztec), which no registry here serves:
// only the members the app calls, under the names the app calls them by. AztecText is the visual
// editor: it shows HTML as styled text and gives its content back as HTML.
package org.wordpress.aztec

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import logging.EditorLog
import org.xml.sax.Attributes

open class AztecText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Selects elements by their attributes. */
    interface a_2 {
        fun a(attrs: Attributes): Boolean
    }

    /** Told when an image in the text is tapped, with its natural size. */
    interface d_2 {
        fun w(attrs: AztecAttributes, naturalWidth: Int, naturalHeight: Int)
    }

    /** Told when a video in the text is tapped. */
    interface f_2 {
        fun P(attributes: AztecAttributes)
    }

    /** Told when an audio element in the text is tapped. */
    interface l_2 {
        fun r0(attrs: AztecAttributes)
    }

    internal var externalLogger: EditorLog.Listener? = null
    internal var exceptionHandler: AztecExceptionHandler.a_2? = null
    internal var calypsoMode = true

    fun setExternalLogger(logger: EditorLog.Listener) {
        externalLogger = logger
    }

    fun setCalypsoMode(enabled: Boolean) {
        calypsoMode = enabled
    }

    /** Sets the handler asked first when the editor fails. */
    fun z(handler: AztecExceptionHandler.a_2) {
        exceptionHandler = handler
    }

    /** Shows the given HTML as styled text. */
    fun I(source: String) {
        try {
            setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } catch (e: RuntimeException) {
            externalLogger?.logException(e)
            if (exceptionHandler?.a(e) != true) throw e
        }
    }

    /** The content as HTML. */
    fun A0(withCursorTag: Boolean): String {
        val content = text ?: return ""
        return HtmlCompat.toHtml(content as Spanned, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim()
    }

    /** The attributes of every element of the content that the filter selects. */
    fun J(filter: a_2): List<AztecAttributes> =
        TAG.findAll(A0(false)).map { tag ->
            AztecAttributes().apply {
                ATTRIBUTE.findAll(tag.groupValues[1]).forEach { addAttribute("", it.groupValues[1], it.groupValues[1], "CDATA", it.groupValues[2]) }
            }
        }.filter { filter.a(it) }.toList()

    private companion object {
        val TAG = Regex("<\\w+([^>]*)>")
        val ATTRIBUTE = Regex("([\\w-]+)=\"([^\"]*)\"")
    }
}
