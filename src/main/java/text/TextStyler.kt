package text

import android.content.Context
import androidx.core.text.HtmlCompat

/**
 * Turns a text that may carry simple HTML markup (bold, italics, line breaks) into styled text
 * for a TextView.
 */
object TextStyler {

    @JvmStatic
    fun style(context: Context, text: String): CharSequence =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
