/*
 * Concrete RecyclerView adapter that inflates one image row per PDF page and lets each holder
 * render its own page.
 */
package pdf.pages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import pdfviewer.R

class PdfPageAdapter(private val context: Context) : PdfPageAdapterBase<PdfPageViewHolder>() {

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_pdf_page, parent, false)
        // mPdfRenderer is lateinit, but the item count stays 0 until setRenderer runs, so no
        // holder is created before the renderer exists.
        return PdfPageViewHolder(view, mPdfRenderer, pageSize)
    }

}
