/*
 * Shows one note inside a vertically scrolling column by delegating to noteItem. It differs from
 * NoteItemBody only in passing the literal true as the flag and NoOpNoteAction as the note-action
 * callback. Any note action invoked from this card therefore does nothing.
 */
package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.intent.NavigationResolver
import app.note.Note

@Composable
fun NoteCard(
    note: Note,
    loggedInUserId: String,
    navigator: NavigationResolver,
    showNoteErrorMessage: (Note) -> Unit,
    showNoteOptions: (Note) -> Unit,
    viewAttachment: (String) -> Unit
) {
    // The remembered scroll state keeps the scroll position across recompositions.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        noteItem(
            note,
            loggedInUserId,
            navigator,
            true,
            showNoteErrorMessage,
            showNoteOptions,
            viewAttachment,
            NoOpNoteAction
        )
    }
}
