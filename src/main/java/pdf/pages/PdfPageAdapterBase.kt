/*
 * Base RecyclerView adapter whose item count, renderer and shared page size all come from one
 * setRenderer call.
 */
package pdf.pages

import android.util.Size
import androidx.recyclerview.widget.RecyclerView
import pdfrenderer.PageRenderer

abstract class PdfPageAdapterBase<T : PdfRenderViewHolder> : RecyclerView.Adapter<T>() {

    var pageSize: Size? = null
        private set
    lateinit var mPdfRenderer: PageRenderer
    /**
     * Stays 0 until setRenderer runs, so the list is empty before then.
     */
    private var itemCount = 0

    final override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Takes the page count from the renderer, but only one page's size. Every holder receives that
     * size, so all pages are laid out at the size of the page at position.
     */
    fun setRenderer(pdfRenderer: PageRenderer, position: Int) {
        this.mPdfRenderer = pdfRenderer
        this.itemCount = pdfRenderer.pageCount()
        this.pageSize = pdfRenderer.pageSize(position)
    }

}
