/*
 * Returns the given view state unchanged, as a function value.
 */
package zuper.features.notes.newnoteredesign

import app.notes2.NewNoteViewState

object IdentityStateMapper : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(it: NewNoteViewState): NewNoteViewState = it
}
