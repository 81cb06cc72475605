/*
 * Produces a NoteEvent asking to show the rename dialog for the stored attachment.
 */
package app.attachments

import app.notes2.Attachment
import app.notes2.NoteEvent

internal class SetAttachmentEffect(
    private val attachment: Attachment,
) : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.ShowFileRenameDialog(attachment)
}
