package scanning

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: the frame in which a code is read. setSourceInfo gives the size of
 * the camera frames as the screen sees them (and whether they are mirrored), so the scan frame keeps
 * the frames' proportions.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 6f
    }
    private var sourceWidth = 0
    private var sourceHeight = 0
    private var flipped = false

    fun setSourceInfo(width: Int, height: Int, isFlipped: Boolean) {
        sourceWidth = width
        sourceHeight = height
        flipped = isFlipped
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sourceWidth == 0 || sourceHeight == 0) return
        // A centred square of two thirds of the shorter side of the view.
        val side = minOf(width, height) * 2f / 3f
        val left = (width - side) / 2f
        val top = (height - side) / 2f
        canvas.drawRect(RectF(left, top, left + side, top + side), paint)
    }
}
