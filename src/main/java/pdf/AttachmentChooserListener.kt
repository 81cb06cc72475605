package pdf

import android.graphics.Bitmap

/**
 * Told of a rendered page by [app.pdf.render.PdfPageTask], which first asks whether the page is
 * still wanted.
 */
interface AttachmentChooserListener {
    fun shouldRender(index: Int): Boolean
    fun onPageRendered(bitmap: Bitmap?, index: Int)
}
