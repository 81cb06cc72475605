/*
 * Root composable: a Scaffold whose top bar is ScaffoldContent and whose body is
 * ContentBodyContent, which receives the scaffold's inner padding.
 */
package zuper.features.notes.newnoteredesign

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

class ScreenContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke() {
        Scaffold(
            topBar = { ScaffoldContent(activity)() },
            content = { ContentBodyContent(activity)(it) }
        )
    }
}
