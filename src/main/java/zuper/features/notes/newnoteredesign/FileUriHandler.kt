/*
 * Forwards a document Uri from the attachment list to the activity's openUri.
 */
package zuper.features.notes.newnoteredesign

import android.net.Uri

class FileUriHandler(private val activity: NewNoteRedesignActivity) : (Uri) -> Unit {

    private fun handleFileUri(fileUri: Uri) {
        activity.openUri(fileUri)
    }

    override fun invoke(p1: Uri) {
        handleFileUri(p1)
    }
}
