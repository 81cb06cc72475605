/*
 * Walks the state's local attachments and passes the URI string of each deletable one to
 * FileUtils.deleteFile, returning nothing.
 */
package app.attachments

import app.helpers.FileUtils
import app.notes2.NewNoteViewState

internal object DeleteTemporaryFiles : (NewNoteViewState) -> Unit {
    override fun invoke(state: NewNoteViewState) {
        // only files marked as deletable are removed
        state.localAttachments.forEach {
            if (it.isAllowedToDelete) FileUtils.deleteFile(it.fileUri.toString())
        }
    }
}
