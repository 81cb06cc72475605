/*
 * Replaces the customer screen's resource status with a PageState.OfflineError, and copies every
 * other part of the state as it was.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

internal object ClearLoadingUpdater : (NewJobViewState) -> NewJobViewState {

  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      customerScreenState =
        state.customerScreenState.copy(resourceStatus = PageState.OfflineError())
    )
  }
}
