/*
 * Reducer that marks the customer screen as loading with a fresh PageState.Loading, keeping every
 * other part of the state unchanged.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object ClearCustomerDetailStateAlt : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            customerScreenState = it.customerScreenState.copy(
                resourceStatus = PageState.Loading()
            )
        );
    }
}
