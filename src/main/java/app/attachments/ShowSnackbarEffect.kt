/*
 * Produces the Saved note event on every invocation.
 */
package app.attachments

import app.notes2.NoteEvent

internal object ShowSnackbarEffect : () -> NoteEvent {
    override fun invoke(): NoteEvent {
        return NoteEvent.Saved
    }
}
