/*
 * Passes the AttachmentType from the list's attachment-option callback to the activity's
 * onAttachmentTypeSelected.
 */
package zuper.features.notes.newnoteredesign

import model.attachment.AttachmentType

class NoteTypeHandler(private val activity: NewNoteRedesignActivity) : (AttachmentType) -> Unit {
    private fun handleNoteType(noteType: AttachmentType) {
        activity.onAttachmentTypeSelected(noteType)
    }

    override fun invoke(p1: AttachmentType) {
        handleNoteType(p1)
    }
}
