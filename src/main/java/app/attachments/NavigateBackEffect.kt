/*
 * Produces the Cleared note event each time it is invoked.
 */
package app.attachments

import app.notes2.NoteEvent

internal object NavigateBackEffect : () -> NoteEvent {

    override fun invoke(): NoteEvent {
        return NoteEvent.Cleared
    }
}
