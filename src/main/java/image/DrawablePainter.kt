/*
 * Adapts an Android Drawable so Compose can draw it as a Painter. Once remembered, it attaches a
 * Drawable.Callback. Each invalidation from the drawable increments a snapshot state counter that
 * onDraw reads, so Compose redraws. Scheduled animation frames go to the main-thread Handler.
 * Forgetting or abandoning the painter stops any animation, hides the drawable and detaches the
 * callback. Alpha, color filter and layout direction are applied directly to the drawable.
 */
package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * onDraw reads this value, so each increment invalidates the draw and makes Compose redraw.
     */
    private var invalidateTick by mutableStateOf(0)

    /**
     * Being lazy, a single callback object is created on first attach and reused on every later
     * attach.
     */
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                invalidateTick++
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // The drawable supplies the time on the uptime clock, the same base that
                // postAtTime expects.
                mainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                mainHandler.removeCallbacks(what)
            }
        }
    }

    init {
        // Initialize the drawable's bounds
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }


    /**
     * Size.Unspecified lets the layout choose the size when the drawable reports none.
     */
    override val intrinsicSize: Size
        get() = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }

    override fun onRemembered() {
        drawable.callback = callback
        // The second argument restarts any animation from its first frame.
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onAbandoned() {
        // Runs the same teardown as onForgotten, so the drawable is left stopped and detached
        // either way.
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Converts the 0..1 alpha to 0..255. For example, 0.5 becomes 127.5 and rounds to 128.
        // Out-of-range input is clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists only from API 23. On older versions this returns
        // false.
        if (Build.VERSION.SDK_INT >= 23) {
            val direction = if (layoutDirection == LayoutDirection.Ltr) {
                View.LAYOUT_DIRECTION_LTR
            } else {
                View.LAYOUT_DIRECTION_RTL
            }
            return drawable.setLayoutDirection(direction)
        }
        return false
    }

    override fun DrawScope.onDraw() {
        // Bounds are reset on every draw so the drawable fills the current size. For example, a
        // 100.4 by 50.6 area gives bounds of 100 by 51.
        drawIntoCanvas { canvas ->
            // Ensure invalidation is tracked
            invalidateTick

            // Update bounds before drawing
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

            // Perform the actual drawing
            canvas.withSave {
                // withSave restores the canvas state afterward, so any transforms the drawable
                // applies do not leak into later drawing.
                drawable.draw(canvas.nativeCanvas)
            }
        }
    }
}
