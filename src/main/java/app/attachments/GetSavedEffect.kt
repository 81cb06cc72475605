/*
 * Supplies NoteEvent.Submitted on every call, keeping no state or inputs.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetSavedEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Submitted
}
