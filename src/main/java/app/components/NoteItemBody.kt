/*
 * Renders a note's body through noteItem with the flag false. It forwards every callback,
 * including onNoteAction, unchanged from its caller; NoteListItems wraps it in a card.
 */
package app.components

import androidx.compose.runtime.Composable
import app.intent.NavigationResolver
import app.note.Note

@Composable
fun NoteItemBody(
    note: Note,
    loggedInUserId: String,
    navigator: NavigationResolver,
    showNoteErrorMessage: (Note) -> Unit,
    showNoteOptions: (Note) -> Unit,
    viewAttachment: (String) -> Unit,
    onNoteAction: (Note) -> Unit
) {
    noteItem(
        note,
        loggedInUserId,
        navigator,
        false,
        showNoteErrorMessage,
        showNoteOptions,
        viewAttachment,
        onNoteAction
    )
}
