/*
 * Inserts or replaces one attachment in the state's list by equal file URI, then applies the
 * result through ReplaceAttachmentsState. The first match is overwritten at its index; with no
 * match the new attachment goes first, ahead of the existing ones in their order.
 */
package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class UpsertAttachmentAction(
    private val attachment: Attachment,
    private val viewModel: NewNoteViewModel
) : (NewNoteViewState) -> Unit {

    override fun invoke(currentState: NewNoteViewState) {
        val replaceAttachments = java.util.ArrayList<Attachment>()
        val existingAttachmentIndex = currentState.localAttachments.toMutableList().indexOfFirst {
            it.fileUri == attachment.fileUri
        }
        if (existingAttachmentIndex != -1) {
            replaceAttachments.addAll(currentState.localAttachments)
            replaceAttachments[existingAttachmentIndex] = attachment
        } else {
            replaceAttachments.add(attachment)
            replaceAttachments.addAll(currentState.localAttachments)
        }
        viewModel.updateState(ReplaceAttachmentsState(replaceAttachments))
    }
}
