/*
 * Maps an index to its NotePrivacyMenu value and sends a StatusCopier to the view model only when
 * that value differs from the current one.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.NotePrivacyMenu

internal class StatusUpdater(private val index : Int, private val fragment: NewNoteViewModel) : (NewNoteViewState) -> Unit {

    override fun invoke(currentState: NewNoteViewState) {

        // values() follows declaration order, and an index outside that range throws.
        val updatedStatus = NotePrivacyMenu.values()[index]

        if(currentState.notePrivacyMenu != updatedStatus){
            fragment.updateState(StatusCopier(updatedStatus))
        }
    }
}
