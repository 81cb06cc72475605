// Stand-in for the Aztec HTML editor library (org.wordpress.aztec), which no registry here serves:
// only the members the app calls. AztecText is the visual editor: it shows HTML as styled text and
// gives its content back as HTML.
package org.wordpress.aztec

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import org.wordpress.aztec.util.AztecLog
import org.xml.sax.Attributes

open class AztecText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Selects elements by their attributes. */
    interface AttributePredicate {
        fun matches(attrs: Attributes): Boolean
    }

    /** Told when an image in the text is tapped, with its natural size. */
    interface OnImageTappedListener {
        fun onImageTapped(attrs: AztecAttributes, naturalWidth: Int, naturalHeight: Int)
    }

    /** Told when a video in the text is tapped. */
    interface OnVideoTappedListener {
        fun onVideoTapped(attributes: AztecAttributes)
    }

    /** Told when an audio element in the text is tapped. */
    interface OnAudioTappedListener {
        fun onAudioTapped(attrs: AztecAttributes)
    }

    internal var externalLogger: AztecLog.ExternalLogger? = null
    internal var exceptionHandler: AztecExceptionHandler.ExceptionHandlerHelper? = null
    internal var calypsoMode = true

    fun setExternalLogger(logger: AztecLog.ExternalLogger) {
        externalLogger = logger
    }

    fun setCalypsoMode(enabled: Boolean) {
        calypsoMode = enabled
    }

    /** Sets the helper asked first when the editor fails. */
    fun enableCrashLogging(helper: AztecExceptionHandler.ExceptionHandlerHelper) {
        exceptionHandler = helper
    }

    /** Shows the given HTML as styled text. */
    fun fromHtml(source: String) {
        try {
            setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } catch (e: RuntimeException) {
            externalLogger?.logException(e)
            if (exceptionHandler?.shouldLog(e) != true) throw e
        }
    }

    /** The content as HTML. */
    fun toHtml(withCursorTag: Boolean): String {
        val content = text ?: return ""
        return HtmlCompat.toHtml(content as Spanned, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim()
    }

    /** The attributes of every element of the content that the filter selects. */
    fun getAllElementAttributes(predicate: AttributePredicate): List<AztecAttributes> =
        TAG.findAll(toHtml(false)).map { tag ->
            AztecAttributes().apply {
                ATTRIBUTE.findAll(tag.groupValues[1]).forEach { addAttribute("", it.groupValues[1], it.groupValues[1], "CDATA", it.groupValues[2]) }
            }
        }.filter { predicate.matches(it) }.toList()

    private companion object {
        val TAG = Regex("<\\w+([^>]*)>")
        val ATTRIBUTE = Regex("([\\w-]+)=\"([^\"]*)\"")
    }
}
