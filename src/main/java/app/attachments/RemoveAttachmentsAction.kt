package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class RemoveAttachmentsAction(
    private val attachments: List<Attachment>,
    private val viewModel: NewNoteViewModel
) : (NewNoteViewState) -> Unit {

    /**
     * The given attachments come first, then each current attachment not equal to one of them, in
     * state order.
     */
    override fun invoke(currentState: NewNoteViewState) {
        val newAttachments = java.util.ArrayList<Attachment>().also { it.addAll(attachments) }
        currentState.localAttachments.forEach {
            if (!attachments.contains(it)) newAttachments.add(it)
        }
        viewModel.updateState(SetAttachmentsState(newAttachments))
    }

}
