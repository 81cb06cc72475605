package app.ui.text

import textrange.e0_2
import textrange.f0_2
import android.text.style.TtsSpan

fun e0_2.toTtsSpan(): TtsSpan = when (this) {
    is f0_2 ->
        this.buildVerbatimSpan()
}

/**
 * Speech reads the text from a() verbatim.
 */
fun f0_2.buildVerbatimSpan(): TtsSpan =
    TtsSpan.VerbatimBuilder(this.a()).build()
