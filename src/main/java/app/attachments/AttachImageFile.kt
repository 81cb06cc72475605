/*
 * Wraps a picked image as an Attachment and passes it, with its unedited URI, to the view model;
 * the state argument is not read.
 */
package app.attachments

import android.net.Uri
import app.notes2.Attachment
import app.notes2.NewNoteViewState
import java.io.File
import model.attachment.AttachmentType

internal class AttachImageFile(
    private val imageUri: Uri,
    private val viewModel: NewNoteViewModel,
    private val fileName: String?,
    private val uneditedUri: Uri,
) : (NewNoteViewState) -> Unit {
    override fun invoke(state: NewNoteViewState) {
        // The name falls back to the path's last segment when fileName is null, and length() reads
        // 0 if no file exists at that path.
        val file = File(imageUri.path)
        viewModel.updateAttachmentUri(
            Attachment(
                fileName ?: file.name,
                imageUri,
                file.length(),
                AttachmentType.IMAGE,
                true,
                false,
            ),
            uneditedUri,
        )
    }
}
