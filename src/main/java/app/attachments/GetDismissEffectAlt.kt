/*
 * Same as GetDismissEffect: each call returns NoteEvent.Refreshed, with no state.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetDismissEffectAlt : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Refreshed
}
