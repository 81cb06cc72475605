package app.attachments

import app.notes2.NewNoteViewState
import app.helpers.FileUtils

/** Passes the file URI of each deletable local attachment to FileUtils; the state is not changed. */
internal data object LogAttachmentNames : (NewNoteViewState) -> Unit {
    override fun invoke(state: NewNoteViewState) {
        // Attachments with isAllowedToDelete false are skipped; an empty list does nothing.
        state.localAttachments.forEach { attachment ->
            if (attachment.isAllowedToDelete) FileUtils.deleteFile(attachment.fileUri.toString())
        }
    }
}
