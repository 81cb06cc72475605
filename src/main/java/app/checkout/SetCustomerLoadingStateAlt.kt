/*
 * Reducer that sets the customer screen's status to a PageState.Error created without an
 * exception; nothing else changes.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object SetCustomerLoadingStateAlt : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            customerScreenState = it.customerScreenState.copy(
                resourceStatus = PageState.Error()
            )
        );
    }
}
