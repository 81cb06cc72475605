/*
 * Like GetIdleEffect, every call returns NoteEvent.Cleared and holds no state.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetIdleEffectAlt : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Cleared
}
