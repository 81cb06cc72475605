package app.helpers

import android.util.TypedValue
import app.form.holder.FormItemViewHolder

/** The compact form row: question and description in smaller type, no divider. */
fun applyCompactStyles(holder: FormItemViewHolder) {
    holder.titleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    holder.subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    holder.divider?.visibility = android.view.View.GONE
}
