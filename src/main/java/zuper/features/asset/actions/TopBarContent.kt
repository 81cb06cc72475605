/*
 * Draws a TopAppBar whose title and navigation icon slots each build a new composable from the
 * activity and invoke it on every composition.
 */
package zuper.features.asset.actions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

internal class TopBarContent(
    private val activity: AssetActionsActivity,
) {
    @Composable
    operator fun invoke() {
        TopAppBar(
          title = { ToolbarTitleComposable(activity).invoke() },
          navigationIcon = { NavigationIconComposable(activity).invoke() },
          backgroundColor = MaterialTheme.colors.n(),
        )
    }
}
