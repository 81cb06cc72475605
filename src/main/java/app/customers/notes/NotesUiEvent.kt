/*
 * Defines a closed set of UI events: a no-op, success or error messages as string resource ids, a
 * failure or options prompt carrying a note, and an attachment URL to view.
 */
package app.customers.notes

import androidx.annotation.StringRes
import app.note.Note

sealed class NotesUiEvent {
    object NoOp : NotesUiEvent()
    data class ShowSuccessMessage(@StringRes val resId: Int) : NotesUiEvent()
    data class ShowErrorMessage(@StringRes val resId: Int) : NotesUiEvent()
    data class ShowFailureMessage(val note: Note) : NotesUiEvent()
    data class ShowNoteOptions(val note: Note) : NotesUiEvent()
    data class ViewDocumentAttachment(val url: String) : NotesUiEvent()
}
