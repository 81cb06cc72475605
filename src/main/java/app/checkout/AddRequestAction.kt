/*
 * Appends a newly chosen address to the job's addresses, picks the billing address, and posts both
 * to the view model as a RequestListUpdateState reducer.
 */
package app.checkout

import app.address.Address2
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class AddRequestAction(
        private val address: Address2,
        private val viewModel: NewJobViewModel,
) : (NewJobViewState) -> Unit {

    override fun invoke(securit: NewJobViewState) {

        val requests = arrayListOf<JobAddress>()

        // If billing follows service, the new address becomes the billing address too; otherwise
        // the current billing address stays.
        val billingJobAddress = if (securit.addressState.billingAddressSameAsServiceAddress) {
            address.toSelectedProduct(securit.customerScreenState.customerDetail)
        } else {
            securit.addressState.billingAddress
        }

        // A null list adds nothing, so [A, B] becomes [A, B, new] and null becomes [new].
        securit.addressState.addresses?.let { requests.addAll(it) }
        requests.add(address.toSelectedProduct(securit.customerScreenState.customerDetail))

        viewModel.postUpdate(RequestListUpdateState(requests, address, securit, billingJobAddress))
    }
}
