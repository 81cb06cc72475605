// Stand-in for the PDF viewer library (com.danjdt.pdfviewer), which no registry here serves: the members the app
// calls. Each page of the file is drawn with the platform's PdfRenderer into an image added to the container.
package com.danjdt.pdfviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import com.danjdt.pdfviewer.utils.PdfPageQuality
import java.io.File

class PdfViewer private constructor(private val container: ViewGroup, private val quality: PdfPageQuality) {

    fun load(file: File) {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            for (i in 0 until renderer.pageCount) {
                renderer.openPage(i).use { page ->
                    val width = quality.value
                    val bitmap = Bitmap.createBitmap(width, maxOf(1, width * page.height / maxOf(1, page.width)), Bitmap.Config.ARGB_8888)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    container.addView(ImageView(container.context).apply { setImageBitmap(bitmap) })
                }
            }
        }
    }

    class Builder(private val container: ViewGroup) {
        private var quality = PdfPageQuality.QUALITY_720

        fun quality(quality: PdfPageQuality) = apply { this.quality = quality }

        fun setZoomEnabled(enabled: Boolean) = this

        fun build() = PdfViewer(container, quality)
    }
}
