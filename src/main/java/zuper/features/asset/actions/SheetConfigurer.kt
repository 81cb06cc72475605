/*
 * Fills a picker builder with the localized title and subtitle, l_2.MULTIPLE, the given items, the
 * picker theme, the caller's action code and the accent colour.
 */
package zuper.features.asset.actions

import commonui.R
import extensions.getColorCompat
import h9.f_2
import h9.l_2
import r9.b_2

internal class SheetConfigurer(
    private val activity: AssetActionsActivity,
    private val items: List<b_2>,
    private val action: Int
) : Function1<f_2, Unit> {
    override fun invoke(builder: f_2) {
        builder.u(true)
        builder.v(activity.getString(R.string.picker_title))
        builder.w(activity.getString(R.string.picker_subtitle))
        builder.A(true)
        builder.z(l_2.MULTIPLE)
        builder.D(false)
        // A shallow copy, so later edits to the caller's list never reach the builder.
        builder.C(ArrayList(items))
        builder.H(R.style.picker_theme)
        builder.y(action)
        builder.t(getColorCompat(activity, R.color.picker_accent))
    }
}
