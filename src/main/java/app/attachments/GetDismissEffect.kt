/*
 * Supplies NoteEvent.Refreshed on every call; it holds no state or inputs.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetDismissEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Refreshed
}
