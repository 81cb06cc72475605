/*
 * Reducer that sets the customer screen's status to a new PageState.OfflineError, leaving the rest
 * of the state untouched.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object SetCustomerEmptyStateAlt : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            customerScreenState = it.customerScreenState.copy(
                resourceStatus = PageState.OfflineError()
            )
        );
    }
}
