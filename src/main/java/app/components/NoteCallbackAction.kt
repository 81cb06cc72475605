/*
 * Turns an attachment into a no-argument callback that passes its attachment string to
 * viewAttachment.
 */
package app.components

import app.note.NoteAttachment

class NoteCallbackAction(
    private val viewAttachment: (String) -> Unit,
    private val attachment: NoteAttachment
) : () -> Unit {
    override fun invoke() {
        viewAttachment(attachment.attachment)
    }
}
