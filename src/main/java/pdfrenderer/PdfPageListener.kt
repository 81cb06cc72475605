package pdfrenderer

import android.graphics.Bitmap

/**
 * A page holder that a [PageRenderer] hands its rendered page to.
 */
interface PdfPageListener {
    fun isCurrentPage(position: Int): Boolean
    fun onPageRendered(bitmap: Bitmap?, position: Int)
}
