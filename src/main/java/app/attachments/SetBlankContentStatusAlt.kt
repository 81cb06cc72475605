/*
 * Same as SetBlankContentStatus: the preview becomes PageState.Error, and nothing else in the
 * state changes.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal data object SetBlankContentStatusAlt : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Error()),
    )
}
