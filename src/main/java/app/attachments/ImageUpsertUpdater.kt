/*
 * Replaces the local attachment whose file Uri matches the given uri, or puts the attachment at
 * the front when none matches, then sends the combined list to the view model as a
 * SetAttachmentList update.
 */
package app.attachments

import android.net.Uri
import app.notes2.Attachment
import app.notes2.NewNoteViewState

internal class ImageUpsertUpdater(
        private val attachment: Attachment,
        private val fragment: NewNoteViewModel,
        private val uri: Uri?
) : (NewNoteViewState) -> Unit {

    override fun invoke(currentState: NewNoteViewState) {
        val combinedAttachment = mutableListOf<Attachment>()

        // Only the first match is replaced, and a null uri matches an attachment whose fileUri is
        // null; e.g. [A, B] with no match becomes [new, A, B].
        val indexOfFile = currentState.localAttachments.indexOfFirst { it.fileUri == uri }
        if (indexOfFile != -1) {
            combinedAttachment.addAll(currentState.localAttachments)
            combinedAttachment[indexOfFile] = attachment
        } else {
            combinedAttachment.add(attachment)
            combinedAttachment.addAll(currentState.localAttachments)
        }

        fragment.updateState(SetAttachmentList(combinedAttachment))
    }
}
