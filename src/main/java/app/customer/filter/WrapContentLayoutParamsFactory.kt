/*
 * Supplies new LinearLayout parameters that wrap content in both width and height, callable as a
 * plain function.
 */
package app.customer.filter

import android.view.ViewGroup
import android.widget.LinearLayout

internal object WrapContentLayoutParamsFactory :
    () -> LinearLayout.LayoutParams {
    override fun invoke(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
}
