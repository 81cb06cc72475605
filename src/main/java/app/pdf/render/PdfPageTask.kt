/*
 * Renders one PDF page into a bitmap on an AsyncTask background thread and hands the result to the
 * listener on the main thread. Creating the task starts it. doInBackground first asks the listener
 * whether the page is still wanted, and onPostExecute then reports the rendered bitmap.
 */
package app.pdf.render

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.AsyncTask
import android.util.Size
import pdf.AttachmentChooserListener

class PdfPageTask(
    private val listener: AttachmentChooserListener,
    private val pdfRenderer: PdfRenderer,
    private val pageIndex: Int,
    private val size: Size
) : AsyncTask<Void, Void, Bitmap>() {
    private fun renderPage(renderer: PdfRenderer, index: Int): Bitmap {
        val page = renderer.openPage(index)
        // The bitmap takes the task's size, not the page's own, and render with no destination
        // rectangle scales the page to fill it.
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        page.close()
        return bitmap;
    }

    override fun doInBackground(vararg params: Void): Bitmap? {
        // Waits 32 ms before checking shouldRender, so a page that stops being wanted within that
        // delay is skipped without rendering.
        Thread.sleep(32)
        return if (listener.shouldRender(pageIndex)) {
            renderPage(pdfRenderer, pageIndex)
        } else {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener
            // gets no callback for a skipped page.
            cancel(true)
            null
        }
    }

    override fun onPostExecute(result: Bitmap?) {
        super.onPostExecute(result)
        listener.onPageRendered(result, pageIndex)
    }

    // The task starts rendering as soon as it is created
    init {
        execute()
    }
}
