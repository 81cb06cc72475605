/*
 * Renders the toolbar title as Compose Text, using the localized asset actions title string and
 * the style returned by MaterialTheme.typography.l().
 */
package zuper.features.asset.actions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import assetui.R

internal class ToolbarTitleComposable(private val activity: AssetActionsActivity) {
    @Composable
    fun invoke() {
        Text(
            text = activity.getString(R.string.asset_actions_title),
            style = MaterialTheme.typography.l()
        )
    }
}
