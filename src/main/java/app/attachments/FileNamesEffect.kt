/*
 * Produces an attachment size error event holding the file names string given at construction.
 */
package app.attachments

import app.notes2.NoteEvent

internal class FileNamesEffect(requireNotNull: String) : () -> NoteEvent {
    val fileNames: String = requireNotNull

    override fun invoke(): NoteEvent {
        return NoteEvent.AttachmentSizeError(fileNames)
    }
}
