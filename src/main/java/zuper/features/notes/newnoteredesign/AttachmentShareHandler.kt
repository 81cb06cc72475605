/*
 * Opens a tapped attachment by having the activity's navigator build a file-opened intent and then
 * starting it. ContentBodyContent wires it in as the list's video-player callback.
 */
package zuper.features.notes.newnoteredesign

import app.intent.ViewIntent
import app.notes2.Attachment

class AttachmentShareHandler(private val activity: NewNoteRedesignActivity) : (Attachment) -> Unit {

    private fun shareAttachment(localAttachment: Attachment) {
        activity.startActivity(
            activity.navigator.createIntent(
                ViewIntent.FileOpened(
                    localAttachment.fileUri.path!!,
                    localAttachment.fileName
                )
            )
        )
    }

    override fun invoke(p1: Attachment) {
        shareAttachment(p1)
    }
}
