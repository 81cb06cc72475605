/*
 * Shows a long success Snackbar on the activity's root view each time it is invoked with a state.
 * The message is filled with the state's updatedCount, and the bar is tinted with the theme's
 * success background and action-text colors. The text view is then allowed up to five lines.
 */
package zuper.features.asset.actions

import android.view.View
import android.widget.TextView
import colors.ThemeColors
import com.google.android.material.snackbar.Snackbar
import state.AssetActionsState
import strings.AssetActionStrings
import uikit.SnackbarType

class SnackbarStateObserver(private val activity: AssetActionsActivity) : Function1<AssetActionsState, Unit> {
    override fun invoke(it: AssetActionsState) {
        val root = AssetActionsActivity.getBindingOf(activity).root
        // updatedCount is turned into a string before formatting, so for example 3 becomes "3" in
        // the placeholder.
        val message = activity.resources.getString(AssetActionStrings.successMessage, it.updatedCount.toString())
        val variant = SnackbarType.SUCCESS
        val snackbar = Snackbar.make(
            root,
            message,
            Snackbar.LENGTH_LONG
        ).apply {
            val backgroundColor = root.resources.getColor(ThemeColors.successBackground)
            val textColor = root.resources.getColor(ThemeColors.actionText)
            setBackgroundTint(backgroundColor)
            setActionTextColor(textColor)
        }
        val layout = snackbar.view
        (layout.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView).apply {
            this?.maxLines = 5
        }

        // Show comes last, so the tint and the line limit are already applied when the bar
        // appears.
        snackbar.show()
    }
}
