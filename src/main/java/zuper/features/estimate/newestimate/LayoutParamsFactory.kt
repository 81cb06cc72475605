/*
 * Each call builds a new LinearLayout.LayoutParams with wrap-content width and height, so callers
 * can change their instance freely.
 */
package zuper.features.estimate.newestimate

import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Supplies wrap-content LinearLayout params
 */
internal object LayoutParamsFactory : () -> LinearLayout.LayoutParams {

    override fun invoke(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
}
