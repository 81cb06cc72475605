/*
 * Puts the customer screen back into a loading state by setting its resource status to a new
 * PageState.Loading; its other fields stay as they were.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

internal object ResetCustomerUpdater : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      customerScreenState =
        state.customerScreenState.copy(
          resourceStatus = PageState.Loading()
        )
    )
  }
}
