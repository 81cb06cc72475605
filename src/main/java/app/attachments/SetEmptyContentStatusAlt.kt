/*
 * Same as SetEmptyContentStatus: the preview becomes PageState.Loading and the rest of the state
 * is kept.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal data object SetEmptyContentStatusAlt : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Loading()),
    )
}
