package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills with color. equals and hashCode depend on color alone, so changing alpha or colorFilter
 * leaves them unchanged.
 */
class ColorPainter(val color: Color) : Painter() {

    private var colorFilter: ColorFilter? = null

    private var alpha = 1.0f

    private val intrinsicSize = Size.b.a()

    /**
     * Takes effect on the next m().
     */
    override fun c(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Takes effect on the next m(). Null is accepted.
     */
    override fun e(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun k(): Size = intrinsicSize

    override fun DrawScope.m() {
        // 86 is the bit mask of the parameters left at their defaults
        DrawScope.b_2.i(
            this,
            color,
            0L,
            0L,
            alpha,
            null,
            colorFilter,
            0,
            86,
            null
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ColorPainter) return false

        if (!Color.q(color, other.color)) return false

        return true
    }

    override fun hashCode(): Int {
        return Color.w(color)
    }

    override fun toString(): String {
        return "ColorPainter(color=${Color.x(color)})"
    }
}
