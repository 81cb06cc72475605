/*
 * Converts dp to pixels by scaling with densityDpi / 160, then truncating.
 */
package view

import android.content.Context

object DensityUtils {
    fun dpToPx(context: Context, dp: Int): Int {
        return toPixels(context, dp)
    }

    private fun toPixels(context: Context, dp: Int): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Example: 10 dp at 420 dpi gives 26.25, which truncates to 26.
        val px = dp * (metrics.densityDpi / 160.0)
        return px.toInt()
    }
}
