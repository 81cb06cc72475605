/*
 * Appends one address to the captured state's address list and posts an AppendServiceStateItem
 * carrying the new list, the address and that captured state.
 */
package app.checkout

import app.address.Address2
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class AppendServiceAction(private val address: Address2, private val viewModel: NewJobViewModel) : Function1<NewJobViewState, Unit> {

    override operator fun invoke(capturedState: NewJobViewState) {

        val items = arrayListOf<JobAddress>()
        // A null address list counts as empty, so the result then holds only the new address.
        capturedState.addressState.addresses?.let { items.addAll(it) }
        items.add(address.toSelectedProduct(capturedState.customerScreenState.customerDetail))
        viewModel.postUpdate(AppendServiceStateItem(items, address, capturedState))

    }
}
