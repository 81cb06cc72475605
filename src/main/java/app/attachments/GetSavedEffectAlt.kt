/*
 * Like GetSavedEffect, every call returns NoteEvent.Submitted with no state.
 */
package app.attachments

import app.notes2.NoteEvent

internal data object GetSavedEffectAlt : () -> NoteEvent {
    override fun invoke(): NoteEvent = NoteEvent.Submitted
}
