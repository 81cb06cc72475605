package pdfrenderer

import android.graphics.Bitmap
import android.util.Size

/**
 * The pages of one PDF document, as the pages adapter and its holders read them.
 */
interface PageRenderer {
    fun pageCount(): Int
    fun pageSize(position: Int): Size
    fun renderPage(listener: PdfPageListener, position: Int)
    fun cachePage(position: Int, bitmap: Bitmap)
}
