/*
 * Points the note at a customer by storing NoteTarget.Customer with the given uid and name;
 * saveNoteUpdateFlowAlt needs this target.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.NoteTarget

internal class SetNoteAttachmentState(
    private val customerUid: String,
    private val customerName: String,
) : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        newNoteModuleType = NoteTarget.Customer(customerUid, customerName),
    )
}
