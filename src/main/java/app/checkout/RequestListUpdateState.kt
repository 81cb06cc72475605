/*
 * Reducer that writes the address list, service address and billing address computed by
 * AddRequestAction into the address state.
 */
package app.checkout

import app.address.Address2
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class RequestListUpdateState(
        private val requests: ArrayList<JobAddress>,
        private val address: Address2,
        private val outerState: NewJobViewState,
        private val billingJobAddress: JobAddress?,
) : (NewJobViewState) -> NewJobViewState {

    /**
     * The service address uses the customer detail from outerState, which is the state when the
     * action ran, not the state passed in.
     */
    override fun invoke(securit: NewJobViewState): NewJobViewState {

        return securit.copy(addressState = securit.addressState.copy(
                addresses = requests,
                serviceAddress = address.toSelectedProduct(outerState.customerScreenState.customerDetail),
                billingAddress =  billingJobAddress
        ))
    }
}
