/*
 * Renders one note of a list by index, wrapping NoteItemBody in a full-width card. It holds the
 * values that NoteListContent forwards to it, and expects every index to be valid for notes.
 */
package app.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.intent.NavigationResolver
import app.note.Note

class NoteListItems(
    private val notes: List<Note>,
    private val loggedInUserId: String,
    private val navigator: NavigationResolver,
    private val showNoteErrorMessage: (Note) -> Unit,
    private val showNoteOptions: (Note) -> Unit,
    private val viewAttachment: (String) -> Unit,
    private val onNoteAction: (Note) -> Unit
) {

    @Composable
    fun renderNoteListItem(index: Int) {
        // An index outside 0 until notes.size throws IndexOutOfBoundsException, so callers must
        // take indices from this same list.
        val note = notes[index]
        // Each card gets 16dp horizontal and 8dp vertical padding, so two neighbouring cards end
        // up 16dp apart.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            NoteItemBody(
                note,
                loggedInUserId,
                navigator,
                showNoteErrorMessage,
                showNoteOptions,
                viewAttachment,
                onNoteAction
            )
        }
    }
}
