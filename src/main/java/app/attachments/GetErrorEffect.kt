/*
 * Supplies NoteEvent.Closed on every call, keeping no state or inputs.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetErrorEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Closed
}
