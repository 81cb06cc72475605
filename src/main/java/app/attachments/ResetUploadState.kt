/*
 * Returns a copy of the state whose preview LCE state holds a new Loading page state; nothing else
 * is set.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal object ResetUploadState : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Loading())
    )
}
