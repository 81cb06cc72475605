/*
 * Renders a note card with only the shared header plus two binding variables, the note's creator
 * and the note itself, using the noteItem layout and no click handling of its own.
 */
package app.notes.adapter

import app.binding9.ViewStateBinding
import app.note.Note
import app.prefs.PreferencesHelper
import app.res.LayoutIds

class NoteHeaderAdapter(
    private val note: Note,
    noteRequestClickListener: NoteRequestClickListener,
    preferencesHelper: PreferencesHelper
) : BaseNoteItem<ViewStateBinding>(note, noteRequestClickListener, preferencesHelper) {

    override fun getLayoutId(): Int {
        return LayoutIds.noteItem
    }

    override fun bind(viewBinding: ViewStateBinding, position: Int) {
        bindHeader(viewBinding.layoutNoteHeader, position)
        viewBinding.setImageSource(note.createdBy)
        viewBinding.setAnalysisSource(note)
    }
}
