/*
 * Reducer that marks the customer screen as an Error with no exception attached and leaves its
 * other fields unchanged.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

object CustomerEmptyState : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(customerScreenState = securit.customerScreenState.copy(resourceStatus = PageState.Error()))
}
