/*
 * Returns a state copy whose preview is PreviewLceState(PageState.Loading()); every other field
 * stays unchanged.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal data object SetEmptyContentStatus : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Loading()),
    )
}
