/*
 * Shows one PDF page in an ImageView. It displays a placeholder drawable first and swaps in the
 * bitmap when PageRenderer delivers it. The view is sized to the page size the adapter shares
 * across all rows.
 */
package pdf.pages

import android.graphics.Bitmap
import android.util.Size
import android.view.View
import android.widget.ImageView
import pdfrenderer.PageRenderer
import pdfviewer.R

class PdfPageViewHolder(
    view: View,
    pdfRenderer: PageRenderer,
    size: Size?,
) : PdfRenderViewHolder(view, pdfRenderer, size) {

    private val imageView: ImageView = itemView.findViewById(R.id.image)

    /**
     * position is not used here, because the base class has already checked that it still matches
     * this holder's page before calling.
     */
    override fun showBitmap(bitmap: Bitmap, position: Int) {
        imageView.setImageBitmap(bitmap)
    }

    /**
     * When size is null, nothing changes and the layout's own width and height stay in force.
     */
    override fun updateSize() {
        size?.also {
            imageView.layoutParams.width = it.width
            imageView.layoutParams.height = it.height
        }
    }

    override fun showPlaceholder() {
        imageView.setImageDrawable(imageView.context.getDrawable(R.drawable.ic_pdf_placeholder))
    }

    override fun renderPage(position: Int) {
        // The position argument is ignored. bind set currentPosition just before this call, so the
        // two hold the same value.
        pdfRenderer.renderPage(this, currentPosition)
    }

}
