/*
 * Reducer that replaces preview state with a fresh PreviewLceState, so every field except the
 * resource status takes its default.
 */
package app.checkout

import app.job.model.NewJobViewState
import app.job.model.PreviewLceState
import ui.base.PageState

object ClearLoadErrorState: (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(previewState = PreviewLceState(resourceStatus = PageState.OfflineError()))
}
