/*
 * Like GetErrorEffect, every call returns NoteEvent.Closed and holds no state.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetErrorEffectAlt : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Closed
}
