/*
 * Turns the file behind a URI into an image attachment preview when invoked; the state argument is
 * not read. The file is first checked with the view model's isFileAllowed, and a refused file
 * sends an attachment size limit error event instead of a preview.
 */
package app.attachments

import android.net.Uri
import app.notes2.Attachment
import app.notes2.NewNoteViewState
import java.io.File
import model.attachment.AttachmentType

internal class AddImageFromUri(
    private val uri: Uri,
    private val viewModel: NewNoteViewModel,
    private val fileName: String?,
    private val isAllowedToDelete: Boolean,
    private val isFromGallery: Boolean
) : (NewNoteViewState) -> Unit {

    private fun handleState(state: NewNoteViewState) {
        val path = uri.path
        val file = File(path)
        if (!viewModel.isFileAllowed(file)) return viewModel.sendEvent(FileAttachmentFactory(file))
        // The passed name wins; only when it is null does the name on disk apply.
        val fileName = fileName ?: file.name
        val size = file.length()

        viewModel.previewAttachment(
            Attachment(
                fileName = fileName,
                fileUri = uri,
                size = size,
                fileType = AttachmentType.IMAGE,
                isAllowedToDelete = isAllowedToDelete,
                isFromGallery = isFromGallery
            )
        )
    }

    override fun invoke(state: NewNoteViewState) = handleState(state)
}
