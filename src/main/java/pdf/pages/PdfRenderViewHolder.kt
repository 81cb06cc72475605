/*
 * Base holder that links a RecyclerView row to PageRenderer. bind records the position, shows a
 * placeholder, asks the subclass to render and then sizes the view. The renderer calls back
 * through PdfPageListener. onPageRendered caches the bitmap and posts it to the UI thread only if
 * the holder still shows that page, so a recycled row never displays a stale page.
 */
package pdf.pages

import android.app.Activity
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pdfrenderer.PageRenderer
import pdfrenderer.PdfPageListener

abstract class PdfRenderViewHolder(
    view: View,
    val pdfRenderer: PageRenderer,
    val size: Size?,
) : RecyclerView.ViewHolder(view), PdfPageListener {

    /**
     * The cast throws ClassCastException if the view was inflated with a context that is not an
     * Activity.
     */
    private val activity = view.context as Activity

    /**
     * Starts at -1, which matches no page, so callbacks that arrive before the first bind are
     * ignored.
     */
    var currentPosition = -1
        private set

    override fun isCurrentPage(position: Int): Boolean {
        return currentPosition == position
    }

    /**
     * A null bitmap is neither cached nor shown, so the placeholder stays on screen.
     */
    override fun onPageRendered(bitmap: Bitmap?, position: Int) {
        // Pages rendered for a position this holder no longer shows are dropped
        if (currentPosition == position) {
            bitmap?.also {
                pdfRenderer.cachePage(position, bitmap)
                activity.runOnUiThread {
                    // This is checked again because the holder may be rebound between posting and
                    // running. For example, if the holder is bound to page 3 and then to page 7, a
                    // late bitmap for page 3 is cached but never displayed.
                    if (currentPosition == position) {
                        showBitmap(bitmap, position)
                    }
                }
            }
        }
    }

    abstract fun showBitmap(bitmap: Bitmap, position: Int)


    /**
     * currentPosition is set first so that callbacks for the previous page fail the position
     * check, and so renderPage reads the new value.
     */
    fun bind(position: Int) {
        currentPosition = position
        showPlaceholder()
        renderPage(currentPosition)
        updateSize()
    }

    abstract fun updateSize()

    abstract fun showPlaceholder()

    abstract fun renderPage(position: Int)

}
