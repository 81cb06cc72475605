/*
 * Reducer that gives the customer screen an Error status with no exception; its code matches
 * CustomerEmptyState.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object CustomerNotFoundState : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(customerScreenState = securit.customerScreenState.copy(resourceStatus = PageState.Error()))
}
