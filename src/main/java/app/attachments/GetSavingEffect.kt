/*
 * Supplies NoteEvent.Submitted, which saveNoteUpdateFlow sends before posting a job note.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetSavingEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Submitted
}
