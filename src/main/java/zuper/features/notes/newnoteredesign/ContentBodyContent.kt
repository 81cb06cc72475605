package zuper.features.notes.newnoteredesign

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.attachments.AttachmentsScreen

class ContentBodyContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Each callback wraps the activity and routes edits, shares, file opens and type picks
        // back to it.
        AttachmentsScreen.AttachmentList(
            onImageEdit = ImageEditorLauncher(activity),
            onShare = AttachmentShareHandler(activity),
            onOpenFile = FileUriHandler(activity),
            onNoteType = NoteTypeHandler(activity)
        )
    }
}
