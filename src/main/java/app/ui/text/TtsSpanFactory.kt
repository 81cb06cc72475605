package app.ui.text

import androidx.compose.ui.text.TtsAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation
import android.text.style.TtsSpan

fun TtsAnnotation.toTtsSpan(): TtsSpan = when (this) {
    is VerbatimTtsAnnotation ->
        this.buildVerbatimSpan()
}

/**
 * Speech reads the text from verbatim as it stands.
 */
fun VerbatimTtsAnnotation.buildVerbatimSpan(): TtsSpan =
    TtsSpan.VerbatimBuilder(this.verbatim).build()
