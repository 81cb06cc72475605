/*
 * Composable navigation icon for the top bar. It is an IconButton showing the shared back-action
 * content, and its click reaches the activity's onBackPressed.
 */
package zuper.features.notes.newnoteredesign

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import app.attachments.NoteTopBarActions

class NavigationIconContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = OnBackPressedAction(activity),
            content = NoteTopBarActions.backActionContent
        )
    }
}
