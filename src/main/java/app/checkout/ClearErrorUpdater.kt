/*
 * Sets the customer screen's resource status to a PageState.Error built with no arguments, and
 * copies the rest of the state unchanged.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

internal object ClearErrorUpdater : (NewJobViewState) -> NewJobViewState {

  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      customerScreenState = state.customerScreenState.copy(resourceStatus = PageState.Error())
    )
  }
}
