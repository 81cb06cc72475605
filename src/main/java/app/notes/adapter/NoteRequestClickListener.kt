/*
 * Receives a note when the user asks to open it or delete it.
 */
package app.notes.adapter

import app.note.Note

interface NoteRequestClickListener {
    fun onNoteOpened(note: Note)

    fun onNoteDeleteRequested(note: Note)
}
