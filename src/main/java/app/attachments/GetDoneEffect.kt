/*
 * Supplies NoteEvent.Saved on every call, keeping no state or inputs.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetDoneEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Saved
}
