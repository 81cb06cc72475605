/*
 * Reducer that sets the customer screen to Loading and keeps its other fields, such as the
 * customer detail.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object ClearCustomerErrorState : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(customerScreenState = securit.customerScreenState.copy(resourceStatus = PageState.Loading()))
}
