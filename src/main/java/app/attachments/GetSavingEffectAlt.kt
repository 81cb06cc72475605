/*
 * Supplies NoteEvent.Submitted, which saveNoteUpdateFlowAlt sends before posting a customer note.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetSavingEffectAlt : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Submitted
}
