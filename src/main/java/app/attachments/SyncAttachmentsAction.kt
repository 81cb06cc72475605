/*
 * Reconciles the state's gallery image attachments with a newly selected list of file paths and
 * hands the result to the view model's enqueueAttachments. Only gallery images are compared, and
 * other attachments are not in the enqueued list. Paths refused by isFileAllowed are dropped and
 * reported afterwards in one event.
 */
package app.attachments

import android.net.Uri
import app.notes2.Attachment
import app.notes2.NewNoteViewState
import java.io.File
import model.attachment.AttachmentType

internal class SyncAttachmentsAction(private val attachmentPaths: List<String>, private val viewModel: NewNoteViewModel) :
    (NewNoteViewState) -> Unit {
    override fun invoke(currentState: NewNoteViewState) {
        val allowedFilePaths = ArrayList<String>()
        attachmentPaths.forEach { path ->
            if (viewModel.isFileAllowed(File(path))) allowedFilePaths.add(path)
        }

        // Gallery images are both the ones that may be kept and the ones that may be removed.
        val currentAttachments =
            currentState.localAttachments.filter {
                it.isFromGallery && it.fileType == AttachmentType.IMAGE
            }.toMutableList()

        // With nothing selected and no gallery images, nothing is enqueued and no event is sent.
        if (attachmentPaths.isEmpty() && currentAttachments.isEmpty()) return

        val currentAttachmentPaths: List<String> = currentAttachments.map { it.fileUri.path!! }
        val deleteAttachments: MutableList<String?> = currentAttachments
            .filter { it.isFromGallery }
            .map { it.fileUri.path }.toMutableList()

        val filePathsToAdd = ArrayList<String>()
        // A selected path already present is kept by taking it off the removal list, and a new
        // path is queued for creation. E.g. current a, b and selection b, c give [b, c].
        allowedFilePaths.forEach {
            if (!currentAttachmentPaths.contains(it)) filePathsToAdd.add(it)
            else deleteAttachments.remove(it)
        }
        currentAttachments.removeAll(PathInListFilter(deleteAttachments))
        val newAttachments = filePathsToAdd.map {
            val file = File(it)
            Attachment(
                fileName = file.name,
                fileUri = Uri.fromFile(File(it)),
                size = file.length(),
                fileType = AttachmentType.IMAGE,
                isAllowedToDelete = false,
                isFromGallery = true
            )
        }
        currentAttachments.addAll(newAttachments)

        viewModel.enqueueAttachments(currentAttachments)

        // Refused paths go out after enqueueing, as comma-joined bare file names in one size error
        // event.
        val filesNotAdded = attachmentPaths.minus(allowedFilePaths)
        if (filesNotAdded.isNotEmpty()) {
            val fileNames = filesNotAdded.joinToString(",", transform = FileNameMapper)
            viewModel.sendEvent(FileNamesEffect(fileNames))
        }
    }
}
