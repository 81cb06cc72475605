/*
 * Serves PDF pages as bitmaps through PageSource. The constructor opens the file with PdfRenderer
 * and fixes one page size for every page, taken from the first page scaled to the given width.
 * loadPage answers from a BitmapCache or starts a PdfPageTask whose result reaches the listener.
 * cachePage stores bitmaps into that cache.
 */
package app.pdf.render

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Size
import java.io.File
import pdf.AttachmentChooserListener
import pdf.PageSource

class PdfRendererSource(file: File, width: Int) : PageSource {
    private val cache = BitmapCache()
    private var renderer: PdfRenderer? = null
    private var pageSize = Size(0, 0)
    private fun openRenderer(file: File) {
        // If PdfRenderer construction throws, the descriptor is closed before the exception is
        // rethrown, so the open file handle is not left behind.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        try {
            this.renderer = PdfRenderer(descriptor)
        } catch (e: Exception) {
            descriptor.close()
            throw e
        }
    }

    override fun cachePage(index: Int, bitmap: Bitmap) {
        cache.put(index, bitmap)
    }

    override fun loadPage(listener: AttachmentChooserListener, index: Int) {
        // A cached page is reported at once on the caller's thread. Otherwise a task renders it at
        // pageSize, and with no renderer nothing is reported.
        if (cache.contains(index))
            listener.onPageRendered(cache.get(index), index)
        else
            renderer?.let { PdfPageTask(listener, it, index, pageSize) }
    }

    override fun getPageCount(): Int {
        return renderer?.pageCount ?: 0
    }

    // Scales the first page's aspect ratio to the given width
    override fun getPageSize(width: Int): Size {
        val page = renderer?.openPage(0)
        val height = page?.let {
            // Integer math keeps the page's aspect ratio. For example, a 612 by 792 page at width
            // 1080 gives 792 * 1080 / 612 = 1397. With no renderer the height is 0.
            val pageHeight = page.height * width / page.width
            page.close()
            pageHeight
        } ?: 0
        return Size(width, height)
    }

    init {
        openRenderer(file)
        if (renderer != null)
            pageSize = getPageSize(width)
    }
}
