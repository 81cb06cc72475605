/*
 * Describes a size as dp or a dimension resource id, with Int.MIN_VALUE marking each field unset.
 */
package view

import android.content.Context

open class DimenSpec {
    private var resolvedPx: Int = Int.MIN_VALUE
    private var dp: Int = Int.MIN_VALUE
    private var dimenRes: Int = Int.MIN_VALUE

    /**
     * dp takes precedence over dimenRes, and with neither set the result is 0. Because resolvedPx
     * is not assigned in this class, the dp branch is recomputed on each call.
     */
    open fun resolve(ctx: Context): Int {
        if (resolvedPx == Int.MIN_VALUE) {
            return when {
                dp != Int.MIN_VALUE -> DensityUtils.dpToPx(ctx, dp)
                dimenRes != Int.MIN_VALUE -> ctx.resources.getDimensionPixelSize(dimenRes)
                else -> 0
            }
        }
        return resolvedPx
    }

    fun setDp(value: Int) {
        this.dp = value
    }

    companion object {
        fun fromDp(dp: Int): DimenSpec {
            val dimenSpec = DimenSpec()
            dimenSpec.setDp(dp)
            return dimenSpec
        }
    }
}
