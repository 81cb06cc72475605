/*
 * Nulls the property uid, the SelectedProperty and the property address. It then stores the
 * address list, the billing and service addresses and the same-address flag exactly as passed; the
 * flag is not derived from the two addresses.
 */
package app.checkout

import app.job.model.JobAddress
import app.job.model.NewJobViewState

/** Clear the selected property and set the given address list and addresses. */
internal class PropertyClearedUpdater(
  private val addresses: ArrayList<JobAddress>,
  private val billingAddress: JobAddress?,
  private val serviceAddress: JobAddress?,
  private val sameAddress: Boolean
) : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    return state.copy(
      addressState =
        state.addressState.copy(
          selectedPropertyUid = null,
          selectedProperty = null,
          propertyAddress = null,
          addresses = addresses,
          billingAddress = billingAddress,
          serviceAddress = serviceAddress,
          billingAddressSameAsServiceAddress = sameAddress
        )
    )
  }
}
