/*
 * Reducer that installs a prepared address list and makes the appended address the billing
 * address, keeping every other part of the incoming state.
 */
package app.checkout

import app.address.Address2
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class AppendServiceStateItem(private val items: ArrayList<JobAddress>, private val address: Address2, private val capturedState: NewJobViewState) : Function1<NewJobViewState, NewJobViewState> {

    override fun invoke(it: NewJobViewState): NewJobViewState {
        // The billing entry is converted again using the customer detail from the captured state,
        // not from the state being reduced.
        return it.copy(
            addressState = it.addressState.copy(
                addresses = items,
                billingAddress = address.toSelectedProduct(capturedState.customerScreenState.customerDetail),
            ),
        );
    }
}
