/*
 * Density fixed at a scale of one, so one dp equals one pixel.
 */
package graphics.draw

import androidx.compose.ui.unit.Density

internal object UnitDensity : Density {
    override val density: Float
        get() = 1f
    override val fontScale: Float
        get() = 1f
}
