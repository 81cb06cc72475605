/*
 * Composable top-bar actions: a single IconButton showing the shared create-action content. Its
 * click runs SubmitNoteAction, which sets the location when known and then saves the note.
 */
package zuper.features.notes.newnoteredesign

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import app.attachments.NoteTopBarActions

class TopBarActionsContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(
            onClick = SubmitNoteAction(activity),
            content = NoteTopBarActions.createActionContent
        )
    }
}
