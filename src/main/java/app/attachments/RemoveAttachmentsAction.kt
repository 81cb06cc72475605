package app.attachments

import app.notes2.Attachment
import app.notes2.NewNoteViewState
import model.attachment.AttachmentType

internal class RemoveAttachmentsAction(
    private val attachments: List<Attachment>,
    private val viewModel: NewNoteViewModel
) : (NewNoteViewState) -> Unit {

    /**
     * The given attachments come first, then each current attachment that is not a gallery image,
     * in state order.
     */
    override fun invoke(currentState: NewNoteViewState) {
        val newAttachments = java.util.ArrayList<Attachment>().also { it.addAll(attachments) }
        currentState.localAttachments.forEach {
            if (!(it.isFromGallery && it.fileType == AttachmentType.IMAGE)) newAttachments.add(it)
        }
        viewModel.updateState(SetAttachmentsState(newAttachments))
    }

}
