/*
 * Gives the same result as ResetUploadState: the preview LCE state becomes a new Loading page
 * state on each call.
 */
package app.attachments

import app.notes2.NewNoteViewState
import app.notes2.PreviewLceState
import ui.base.PageState

internal object ResetUploadStateAlt : (NewNoteViewState) -> NewNoteViewState {
    override fun invoke(state: NewNoteViewState): NewNoteViewState = state.copy(
        previewLceState = PreviewLceState(PageState.Loading())
    )
}
