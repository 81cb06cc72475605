/*
 * Supplies NoteEvent.Cleared on every call, keeping no state or inputs.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetIdleEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Cleared
}
