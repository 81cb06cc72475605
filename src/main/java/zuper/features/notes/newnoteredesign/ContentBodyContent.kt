/*
 * Composable body of the scaffold. It renders AttachmentList and routes its four callbacks to
 * small handler objects, each of which forwards to the activity.
 */
package zuper.features.notes.newnoteredesign

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.attachments.AttachmentList

class ContentBodyContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Handlers are created anew on each recomposition. Each one holds only the activity
        // reference.
        AttachmentList(
            redirectImageEditor = ImageEditorLauncher(activity),
            redirectVideoPlayer = AttachmentShareHandler(activity),
            openDocument = FileUriHandler(activity),
            onClickAttachmentOption = NoteTypeHandler(activity)
        )
    }
}
