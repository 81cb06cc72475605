/*
 * Replaces the state's local attachments with a toList copy of the given list, so later changes to
 * the caller's list do not reach the state.
 */
package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class ApplyAttachmentsState  (requireNotNull: List<Attachment>) : (NewNoteViewState) -> NewNoteViewState {
    @JvmField
    val attachments  : List<Attachment> = requireNotNull

    override fun invoke(state: NewNoteViewState): NewNoteViewState =
        state.copy(localAttachments = attachments.toList())
}
