package app.components

import android.text.util.Linkify
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plain text whose web addresses are tappable; a tap hands the address to [onClick].
 */
@Composable
fun linkifiedText(text: String, modifier: Modifier = Modifier, onClick: (String) -> Unit) {
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { textView ->
            textView.text = text
            Linkify.addLinks(textView, Linkify.WEB_URLS)
            textView.linkifyUrls(onClick)
        }
    )
}
