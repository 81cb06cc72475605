/*
 * Sets the billing address from the given Address2, converted with outerState's customer detail.
 * Sets the service address to selectedAddress, which is stored as null when it is null.
 */
package app.checkout

import app.address.Address2
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

internal class PaymentUpdater(
  private val address: Address2,
  private val outerState: NewJobViewState,
  private val selectedAddress: JobAddress?
) : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      addressState =
        state.addressState.copy(
          billingAddress = address.toSelectedProduct(outerState.customerScreenState.customerDetail),
          serviceAddress = selectedAddress
        )
    )
  }
}
