/*
 * Reducer that puts the customer screen back to Loading; it yields the same state as
 * ClearCustomerErrorState.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object ResetCustomerStatusState : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState): NewJobViewState = securit.copy(
            customerScreenState = securit.customerScreenState.copy(resourceStatus = PageState.Loading())
    )
}
