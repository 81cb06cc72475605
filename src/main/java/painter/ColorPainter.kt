package painter

import h1.l_2
import i1.a0_2
import i1.b0_2
import k1.e_2

/**
 * Fills with color. equals and hashCode depend on color alone, so changing alpha or colorFilter
 * leaves them unchanged.
 */
class ColorPainter(val color: a0_2) : Painter() {

    private var colorFilter: b0_2? = null

    private var alpha = 1.0f

    private val intrinsicSize = l_2.b.a()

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
    override fun e(colorFilter: b0_2?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun k(): l_2 = intrinsicSize

    override fun e_2.m() {
        // 86 is the bit mask of the parameters left at their defaults
        e_2.b_2.i(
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

        if (!a0_2.q(color, other.color)) return false

        return true
    }

    override fun hashCode(): Int {
        return a0_2.w(color)
    }

    override fun toString(): String {
        return "ColorPainter(color=${a0_2.x(color)})"
    }
}
