/*
 * Builds the top app bar on the primary theme colour from TitleContent, NavigationIconContent and
 * TopBarActionsContent.
 */
package zuper.features.notes.newnoteredesign

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

class ScaffoldContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { TitleContent(activity)() },
            navigationIcon = { NavigationIconContent(activity)() },
            actions = { TopBarActionsContent(activity).invoke(this) },
            backgroundColor = MaterialTheme.colors.primary,
        )
    }
}
