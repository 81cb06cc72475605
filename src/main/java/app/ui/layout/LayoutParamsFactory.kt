/*
 * Returns new LinearLayout.LayoutParams, wrap-content in both directions, each time the object is
 * invoked as a function.
 */
package app.ui.layout

import android.view.ViewGroup
import android.widget.LinearLayout

internal object LayoutParamsFactory : () -> LinearLayout.LayoutParams {
    override fun invoke() = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
