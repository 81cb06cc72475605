/*
 * Draws the toolbar's navigation button: a Compose IconButton that shows the shared back icon, and
 * whose click runs the activity's back-press handling through BackPressAction.
 */
package zuper.features.asset.actions

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import presentation.AssetActionsIcons

internal class NavigationIconComposable(private val activity: AssetActionsActivity) {
    @Composable
    fun invoke() {
        IconButton(
            onClick = BackPressAction(activity),
            content = AssetActionsIcons.back
        )
    }
}
