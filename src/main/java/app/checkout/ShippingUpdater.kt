package app.checkout

import app.address.Address2
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

/**
 * Update billing and service address in the view state.
 *
 * @param address billing address.
 * @param selectedAddress new service address.
 */
internal class ShippingUpdater(
  private val address: Address2,
  private val outerState: NewJobViewState,
  private val selectedAddress: JobAddress?
) : (NewJobViewState) -> NewJobViewState {
  /**
   * Always overwrites the billing address. The service address is whatever the action chose, and
   * it is null if billing was unset.
   */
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
