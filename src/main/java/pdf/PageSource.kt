package pdf

import android.graphics.Bitmap
import android.util.Size

/**
 * The pages of one PDF document, as [app.pdf.render.PdfRendererSource] serves them.
 */
interface PageSource {
    fun cachePage(index: Int, bitmap: Bitmap)
    fun loadPage(listener: AttachmentChooserListener, index: Int)
    fun getPageCount(): Int
    fun getPageSize(width: Int): Size
}
