/*
 * Sets the state's local attachments to the given list directly, with no toList copy as in
 * ApplyAttachmentsState; UpsertAttachmentAction builds that list.
 */
package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class ReplaceAttachmentsState(requireNotNull: List<Attachment>) : (NewNoteViewState) -> NewNoteViewState {
    @JvmField
    val replaceAttachments : List<Attachment> = requireNotNull

    override fun invoke(state: NewNoteViewState): NewNoteViewState {
        return state.copy(localAttachments = replaceAttachments )
    }
}
