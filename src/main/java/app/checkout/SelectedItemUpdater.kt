/*
 * Chooses the service address: the given job address when useNewAddress is true, otherwise the
 * customer's billing address.
 */
package app.checkout

import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

/** Use either custom address or customer address as service address. */
internal class SelectedItemUpdater(
  private val useNewAddress: Boolean,
  private val jobAddress: JobAddress,
  private val outerState: NewJobViewState
) : (NewJobViewState) -> NewJobViewState {

  override fun invoke(state: NewJobViewState): NewJobViewState {
    val addressState = state.addressState
    val address =
      if (useNewAddress) {
        jobAddress
      } else {
        // use customer address
        val customerDetail = state.customerScreenState.customerDetail
        // The customer detail is read from the incoming state but converted with outerState's
        // detail. A missing detail or billing address gives a null service address.
        customerDetail
          ?.customerBillingAddress
          ?.toSelectedProduct(outerState.customerScreenState.customerDetail)
      }
    // The same-address flag simply mirrors useNewAddress.
    return state.copy(
      addressState =
        addressState.copy(serviceAddress = address, billingAddressSameAsServiceAddress = useNewAddress)
    )
  }
}
