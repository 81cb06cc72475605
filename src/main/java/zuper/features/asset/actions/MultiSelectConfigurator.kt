/*
 * Configures the f_2 it receives for multiple selection. It passes the title and subtitle strings
 * resolved by the activity, the attachment types and the selected index, then the picker theme and
 * an accent color resolved against the activity.
 */
package zuper.features.asset.actions

import h9.f_2
import h9.l_2
import picker.PickerColors
import picker.PickerStrings
import picker.PickerStyles
import r9.b_2
import uikit.ViewUtils

class MultiSelectConfigurator(
    private val activity: AssetActionsActivity, private val attachmentTypes: List<b_2>,
    private val selectedType: Int
) : Function1<f_2, Unit> {
    override fun invoke(options: f_2) {
        options.apply {
            u(true)
            v(activity.getString(PickerStrings.title))
            w(activity.getString(PickerStrings.subtitle))
            x(false)
            z(l_2.MULTIPLE)
            D(false)
            // The types are copied into a new ArrayList, so later changes to the constructor's
            // list object do not affect what C received.
            C(ArrayList(attachmentTypes))
            y(selectedType)
            H(
                PickerStyles.theme
            )
            t(ViewUtils.resolve(activity, PickerColors.accent))
        }
    }
}
