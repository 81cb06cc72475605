// Stand-in for the TimelineView library (com.github.vipulasri.timelineview), which no registry here
// serves: only the members the app calls. It draws the marker (a dot unless one is set) and the line through it; the view type
// says which ends of the line are drawn (the library's NORMAL, START, END, ONLYONE; -1 draws both).
package com.github.vipulasri.timelineview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

class TimelineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }
    private var drawStart = true
    private var drawEnd = true
    private var marker: Drawable? = null

    /** Drawn in place of the dot. */
    fun setMarker(marker: Drawable?) {
        this.marker = marker
        invalidate()
    }

    fun initLine(viewType: Int) {
        drawStart = viewType != LineType.START && viewType != LineType.ONLYONE
        drawEnd = viewType != LineType.END && viewType != LineType.ONLYONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 4f
        if (drawStart) canvas.drawLine(cx, 0f, cx, cy - radius, paint)
        if (drawEnd) canvas.drawLine(cx, cy + radius, cx, height.toFloat(), paint)
        val m = marker
        if (m == null) canvas.drawCircle(cx, cy, radius, paint)
        else {
            m.setBounds((cx - radius).toInt(), (cy - radius).toInt(), (cx + radius).toInt(), (cy + radius).toInt())
            m.draw(canvas)
        }
    }

    private companion object LineType {
        const val START = 1
        const val END = 2
        const val ONLYONE = 3
    }
}
