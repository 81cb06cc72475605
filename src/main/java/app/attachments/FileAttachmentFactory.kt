/*
 * Builds, on each call, an attachment size limit error event carrying the file given at
 * construction.
 */
package app.attachments

import app.notes2.NoteEvent
import java.io.File

internal class FileAttachmentFactory(requireNotNull: File) : () -> NoteEvent {
    @JvmField
    val file2: File = requireNotNull

    override fun invoke(): NoteEvent {
        return NoteEvent.AttachmentSizeLimitError(file2)
    }
}
