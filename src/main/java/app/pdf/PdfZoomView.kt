/*
 * Shows PDF pages in a RecyclerView and adds pinch zoom and horizontal panning on top of its
 * scrolling. ScaleListener updates scale and the pan limit minOffsetX. onTouchEvent moves offsetX
 * within that limit. dispatchDraw then applies the offset and the scale to the canvas before the
 * pages draw. setup builds its PdfRendererSource from the current quality, so setQuality must come
 * before setup to take effect. onScrolled reports the last visible page, counted from one,
 * whenever it changes.
 */
package app.pdf

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pdf.render.PdfRendererSource
import com.danjdt.pdfviewer.utils.Utils
import com.danjdt.pdfviewer.view.ExtraSpaceLinearLayoutManager
import java.io.File
import java.io.IOException
import pdf.pages.PdfPageAdapter
import pdf.pages.PdfPageAdapterBase
import pdf.viewer.PageChangedListener
import pdf.viewer.PdfView

class PdfZoomView(context: Context) : RecyclerView(context, null), PdfView {

    /**
     * Current zoom factor, clamped by ScaleListener to the range minZoom to maxZoom; it starts
     * unzoomed at 1.
     */
    private var scale = 1f
    private val scaleDetector: ScaleGestureDetector
    /**
     * Most negative offsetX allowed. For width 1000 and scale 2 it is 1000 - 2000 = -1000, which
     * lets panning reach the right half.
     */
    private var minOffsetX = 0f
    private var lastTouchX = 0f
    private var offsetX = 0f
    /**
     * Set on each onMeasure. While it is 0, minOffsetX stays 0 and no panning is possible.
     */
    private var viewWidth = 0f

    private var zoomEnabled = true
    /**
     * Changing the maximum does not re-clamp scale until the next pinch.
     */
    private var maxZoom = 3.0f
    private var minZoom = 1.0f
    /**
     * Read only in setup, when the renderer source is built.
     */
    private var quality = 0

    private var pageListener: PageChangedListener? = null

    /**
     * Starts at -1 so that the first visible page is always reported.
     */
    private var lastPage = -1

    init {
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        adapter = PdfPageAdapter(context)
        layoutManager = ExtraSpaceLinearLayoutManager(context)
    }

    /**
     * Translating before scaling keeps offsetX in screen pixels while the pages are drawn enlarged
     * from the top-left corner. The exact comparison below works because onScale clamps scale to
     * minZoom itself.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // At the minimum zoom the content is not panned horizontally.
        if (scale == minZoom) {
            offsetX = 0f
        }
        canvas.translate(offsetX, 0f)
        canvas.scale(scale, scale)
        super.dispatchDraw(canvas)
        canvas.restore()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(offsetX, 0f)
        canvas.scale(scale, scale)
        canvas.restore()
    }

    /**
     * An exception from RecyclerView is printed, and the event is then not intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Stores the width before the superclass measures, so that the next pinch uses it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Reports a page number counted from one, plus the total. With 10 pages and item 4 last
     * visible, the listener gets (5, 10). A result of -1 means nothing is visible and is ignored.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val currentPage = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (currentPage != lastPage && currentPage != -1) {
            lastPage = currentPage
            pageListener?.onPageChanged(currentPage + 1, adapter?.itemCount ?: 0)
        }
    }

    /**
     * RecyclerView handles scrolling first, then the scale detector runs, then the pan. Returning
     * true keeps the rest of the gesture coming to this view.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        super.onTouchEvent(ev)

        performClick()
        val action = ev.action
        scaleDetector.onTouchEvent(ev)

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // For a plain move the shifted bits are 0, so the x of the first pointer is used.
                val x = ev.getX((action and MotionEvent.ACTION_POINTER_ID_MASK shr MotionEvent.ACTION_POINTER_ID_SHIFT))
                // Pan horizontally, kept between the scaled content's left edge and zero.
                offsetX += x - lastTouchX
                // Example: with minOffsetX at -1000, a drag that would reach -1200 stops at -1000.
                when {
                    offsetX > 0 -> offsetX = 0f
                    offsetX < minOffsetX -> offsetX = minOffsetX
                }
                lastTouchX = x
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Continue tracking from the pointer that stays down.
                lastTouchX = ev.getX(if ((action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0) 1 else 0)
            }
        }
        return true
    }

    /**
     * Always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun setZoomEnabled(zoom: Boolean) {
        this.zoomEnabled = zoom
    }

    override fun setMaxZoom(maxZoom: Float) {
        this.maxZoom = maxZoom
    }

    override fun setOnPageChangedListener(listener: PageChangedListener?) {
        this.pageListener = listener
    }

    override fun setQuality(quality: Int) {
        this.quality = quality
    }

    /**
     * Throws ClassCastException unless the context is an Activity, because the screen width is
     * read from it, and unless the adapter is a PdfPageAdapterBase.
     */
    @Throws(IOException::class)
    override fun setup(file: File) {
        val adapter = adapter as PdfPageAdapterBase<*>
        adapter.setRenderer(PdfRendererSource(file, quality), Utils.getScreenWidth(context as Activity))
        adapter.notifyDataSetChanged()
    }

    /**
     * Example: scale 2.5 with a factor of 1.4 gives 3.5, which is clamped to 3; minOffsetX then
     * uses the clamped value. When zoom is disabled, the gesture is still consumed but nothing
     * changes.
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (zoomEnabled) {
                scale *= detector.scaleFactor
                scale = Math.max(minZoom, Math.min(scale, maxZoom))
                // Leftmost pan offset that keeps the scaled content covering the view.
                minOffsetX = viewWidth - viewWidth * scale
                invalidate()
            }
            return true
        }
    }
}
