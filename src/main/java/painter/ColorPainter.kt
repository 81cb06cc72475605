/*
 * Fills the whole draw area with one solid color as a Compose Painter. Each draw applies the alpha
 * and color filter stored by the apply methods. Its intrinsic size is unspecified, so it takes
 * whatever size the layout gives it. Equality and hash depend only on the color.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class ColorPainter(val color: Color) : Painter() {

    private var colorFilter: ColorFilter? = null

    private var alpha = 1.0f

    override val intrinsicSize = Size.Unspecified

    /**
     * Takes effect on the next onDraw().
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Takes effect on the next onDraw(). Null is accepted.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        // drawRect with no explicit size covers the full DrawScope bounds.
        drawRect(color = color, alpha = alpha, colorFilter = colorFilter)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ColorPainter) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "ColorPainter(color=$color)"
    }
}
