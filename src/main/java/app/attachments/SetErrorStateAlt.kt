/*
 * Same transform as SetErrorState: each call yields a copy of the state whose preview holds a
 * fresh Error page state.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal object SetErrorStateAlt : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Error())
    )
}
