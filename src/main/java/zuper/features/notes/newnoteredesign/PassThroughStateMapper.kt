/*
 * Returns its view state argument unchanged, the same as IdentityStateMapper.
 */
package zuper.features.notes.newnoteredesign

import app.notes2.NewNoteViewState

object PassThroughStateMapper : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(it: NewNoteViewState): NewNoteViewState = it
}
