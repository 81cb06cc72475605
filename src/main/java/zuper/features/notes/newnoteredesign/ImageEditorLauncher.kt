/*
 * Opens the image editor for a tapped attachment and waits for a result. The editor intent is
 * built one of two ways, depending on the attachment's origin.
 */
package zuper.features.notes.newnoteredesign

import android.content.Intent
import app.notes2.Attachment
import zuper.features.shared.imageeditor.ImageEditorActivity

class ImageEditorLauncher(private val activity: NewNoteRedesignActivity) : (Attachment) -> Unit {

    private fun openImageEditor(localAttachment: Attachment) {
        // Gallery attachments are passed as a Uri. Other attachments pass the Uri's string form to
        // the path-based factory, together with true.
        val intent: Intent = if (localAttachment.isFromGallery) {
            ImageEditorActivity.createIntentForUri(
                activity,
                localAttachment.fileUri,
                localAttachment.fileName,
            )
        } else {
            ImageEditorActivity.createIntentForPath(
                activity,
                localAttachment.fileUri.toString(),
                true,
                localAttachment.fileName,
            )
        }
        // The editor's result comes back to the activity's onActivityResult with request code 333.
        activity.startActivityForResult(intent, 333)
    }

    override fun invoke(p1: Attachment) {
        openImageEditor(p1)
    }
}
