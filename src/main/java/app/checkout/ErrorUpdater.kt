/*
 * Records a failure by setting the customer screen's resource status to a PageState.Error that
 * carries the captured exception, leaving the rest of the state unchanged.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

internal class ErrorUpdater(private val exception: Exception) : (NewJobViewState) -> NewJobViewState {

  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      customerScreenState =
        state.customerScreenState.copy(resourceStatus = PageState.Error(exception))
    )
  }
}
