/*
 * Supplies note rows to a lazy list: invoking it with a LazyListScope registers one item per note.
 * Every item slot renders through one NoteListItems instance, built from these same constructor
 * values, which looks up its note by index.
 */
package app.components

import androidx.compose.foundation.lazy.LazyListScope
import app.intent.NavigationResolver
import app.note.Note

class NoteListContent(
    private val notes: List<Note>,
    private val loggedInUserId: String,
    private val navigator: NavigationResolver,
    private val showNoteErrorMessage: (Note) -> Unit,
    private val showNoteOptions: (Note) -> Unit,
    private val viewAttachment: (String) -> Unit,
    private val onNoteAction: (Note) -> Unit
): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.addNoteItems()
    }

    /**
     * Builds the NoteListItems once per call rather than once per item, so all rows share it.
     */
    private fun LazyListScope.addNoteItems() {
        val items = NoteListItems(
            notes = notes,
            loggedInUserId = loggedInUserId,
            navigator = navigator,
            showNoteErrorMessage = showNoteErrorMessage,
            showNoteOptions = showNoteOptions,
            viewAttachment = viewAttachment,
            onNoteAction = onNoteAction
        )
        // The count comes from notes.size, so indices 0 until size always fit the same list; an
        // empty list adds no items.
        items(notes.size) { index ->
            with(items) {
                renderNoteListItem(index)
            }
        }
    }
}
