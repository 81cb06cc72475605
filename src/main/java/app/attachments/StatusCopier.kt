/*
 * Turns a privacy menu value into a state transform that returns a copy of the state with only
 * notePrivacyMenu replaced.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.NotePrivacyMenu

internal class StatusCopier(private val menu : NotePrivacyMenu) : (NewNoteViewState) -> NewNoteViewState {

    override fun invoke(state: NewNoteViewState): NewNoteViewState {
        return state.copy(notePrivacyMenu = menu)
    }
}
