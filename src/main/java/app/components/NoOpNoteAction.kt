/*
 * A note callback that accepts any Note and ignores it.
 */
package app.components

import app.note.Note

object NoOpNoteAction: (Note) -> Unit {
    override fun invoke(note: Note) {
        // Do nothing
    }

}
