/*
 * Reducer that resets preview state to a new PreviewLceState in Loading, which drops any earlier
 * preview fields.
 */
package app.checkout

import app.job.model.NewJobViewState
import app.job.model.PreviewLceState
import ui.base.PageState

object LoadingState: (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(previewState = PreviewLceState(resourceStatus = PageState.Loading()))
}
