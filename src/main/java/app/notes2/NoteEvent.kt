/*
 * Sealed hierarchy, so a `when` over NoteEvent can be checked for exhaustiveness; five cases carry
 * no data, and four carry an attachment, a file, names or a message.
 */
package app.notes2

import java.io.File

sealed class NoteEvent {
    object Closed : NoteEvent()
    object Submitted : NoteEvent()
    object Cleared : NoteEvent()
    object Saved : NoteEvent()
    object Refreshed : NoteEvent()

    data class ShowFileRenameDialog(val attachment: Attachment) : NoteEvent()
    data class AttachmentSizeLimitError(val file: File) : NoteEvent()
    data class AttachmentSizeError(val fileNames: String) : NoteEvent()

    data class NewNoteValidationFailed private constructor(val message: String) : NoteEvent()
}
