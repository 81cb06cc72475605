package formatting

import kotlin.math.roundToInt

/** Numbers as the dashboard shows them. */
object MathUtils {
    /** A percentage as a whole number, for example 74.6f as "75". */
    @JvmStatic
    fun formatPercent(percent: Float): String = percent.roundToInt().toString()
}
