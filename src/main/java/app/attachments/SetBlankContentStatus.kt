/*
 * Returns a state copy whose preview is PreviewLceState(PageState.Error()); every other field is
 * kept as it was.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal data object SetBlankContentStatus : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Error()),
    )
}
