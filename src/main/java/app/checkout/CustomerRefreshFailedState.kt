/*
 * Reducer that stores a refresh failure's exception in the customer screen's Error status and
 * leaves the other screen fields untouched.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

class CustomerRefreshFailedState(private val exception: Exception) : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(customerScreenState = securit.customerScreenState.copy(resourceStatus = PageState.Error(exception)))
}
