/*
 * Builds the address list for a chosen property and posts an OrderDraftUpdater to apply it,
 * passing the current state along as that updater's outer state.
 */
package app.checkout

import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct
import app.jobs2.Property2

/** Add or update the selected address. */
internal class OrderDraftAction(
  private val property: Property2,
  private val viewModel: NewJobViewModel
) : (NewJobViewState) -> Unit {
  override operator fun invoke(state: NewJobViewState) {
    val addresses = arrayListOf<JobAddress>()
    // A null address list leaves the new list empty, and the state's own list is only read.
    state.addressState.addresses?.let(addresses::addAll)
    val selectedPropertyAddress =
      property.propertyAddress.toSelectedProduct(state.customerScreenState.customerDetail).copy(
        isPropertyAddress = true
      )
    addresses.add(selectedPropertyAddress)
    viewModel.postUpdate(OrderDraftUpdater(property, state, addresses, selectedPropertyAddress))
  }
}
