/*
 * Returns NoteEvent.Cleared on every call, like NavigateBackEffect.
 */
package app.attachments

import app.notes2.NoteEvent

internal object NavigateBackEffectAlt : () -> NoteEvent {

    override fun invoke(): NoteEvent {
        return NoteEvent.Cleared
    }
}
