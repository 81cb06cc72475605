/*
 * Reducer that records the given exception on the customer screen by setting its status to a
 * PageState.Error wrapping it; other sections stay as passed in.
 */
package app.checkout

import app.job.model.NewJobViewState
import ui.base.PageState

class SetCustomerErrorState(private val exception: Exception) : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            customerScreenState = it.customerScreenState.copy(
                resourceStatus = PageState.Error(
                    exception
                )
            )
        );
    }
}
