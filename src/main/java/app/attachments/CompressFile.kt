package app.attachments

import android.net.Uri

/** Hands the image at [uri] to [onCompress], which replaces it with a compressed copy. */
internal class CompressFile(private val uri: Uri, private val onCompress: (Uri) -> Unit) {
    fun execute(args: List<Any>) = onCompress(uri)
}
