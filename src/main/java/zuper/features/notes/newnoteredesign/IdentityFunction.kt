/*
 * Maps a NewNoteViewState to itself, returning it unchanged.
 */
package zuper.features.notes.newnoteredesign

import app.notes2.NewNoteViewState

object IdentityFunction : Function1<NewNoteViewState, NewNoteViewState> {
        override fun invoke(it: NewNoteViewState): NewNoteViewState = it

}
