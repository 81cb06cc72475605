/*
 * Replaces the local attachment list wholesale and clears uneditedImageFileUri in the same copy;
 * other state fields stay.
 */
package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class SetAttachmentList(
    private val attachments: List<Attachment>,
) : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        localAttachments = attachments,
        uneditedImageFileUri = null,
    )
}
