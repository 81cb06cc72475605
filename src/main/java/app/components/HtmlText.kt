/*
 * Shows an HTML string in a platform TextView embedded in Compose. Each URLSpan that HtmlCompat
 * produces becomes a click callback that passes the link's URL to the caller, instead of the
 * TextView opening it.
 */
package app.components

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.R

@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    handleUrlClick: (String) -> Unit
) {
    // The TextView is created once in factory, while update runs again on recomposition. Because
    // of that, the HTML is parsed again and the links are rewired each time.
    AndroidView(
        factory = { context ->
            TextView(context, null, 0, R.style.DefaultStyle)
        },
        modifier = modifier,
        update = { textView ->
            textView.text = HtmlCompat.fromHtml(
                html,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            textView.linkifyUrls { url -> handleUrlClick(url) }
        }
    )
}

/**
 * Replaces each URLSpan with a ClickableSpan over the same range that passes the span's URL to
 * onClick. If onClick is null, taps do nothing.
 */
fun TextView.linkifyUrls(onClick: ((String) -> Unit)?) {
    val urls = SpannableStringBuilder.valueOf(text)
    val spans = urls.getSpans(0, urls.length, URLSpan::class.java)
    spans.forEach { span ->
        val start = urls.getSpanStart(span)
        val end = urls.getSpanEnd(span)
        urls.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.invoke(span.url)
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Removing the URLSpan leaves the new ClickableSpan as the only clickable span on that
        // range.
        urls.removeSpan(span)
    }
    text = urls
    // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}
