/*
 * Reducer that rebuilds preview state around an Error holding the throwable, so the other preview
 * fields return to their defaults.
 */
package app.checkout

import app.job.model.NewJobViewState
import app.job.model.PreviewLceState
import ui.base.PageState

class LoadErrorState(private val exception: Throwable) : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(previewState = PreviewLceState(resourceStatus = PageState.Error(exception)))
}
