/*
 * Puts the given list into the state's local attachments without a toList copy;
 * RemoveAttachmentsAction hands it a freshly built list.
 */
package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class SetAttachmentsState(requireNotNull: List<Attachment>) : (NewNoteViewState) -> NewNoteViewState {
    @JvmField
    val newAttachments  : List<Attachment> = requireNotNull

    override fun invoke(state: NewNoteViewState): NewNoteViewState =
        state.copy(localAttachments = newAttachments)
}
