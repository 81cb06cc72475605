/*
 * Applies a chosen property to the address state. It stores the property's uid, a SelectedProperty
 * and the property address, replaces the address list, and makes the given job address both the
 * billing and the service address.
 */
package app.checkout

import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.SelectedProperty
import app.job.model.toSelectedProduct
import app.jobs2.Property2

internal class OrderDraftUpdater(
  private val property: Property2,
  private val outerState: NewJobViewState,
  private val addresses: ArrayList<JobAddress>,
  private val jobAddress: JobAddress
) : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    val addressState = state.addressState
    val propertyUid = property.propertyUid
    // The property address is converted twice, here and again inside SelectedProperty, each time
    // with outerState's customer detail and flagged as a property address.
    val propertyAddress =
      property.propertyAddress.toSelectedProduct(outerState.customerScreenState.customerDetail)
        .copy(isPropertyAddress = true)
    val selectedProperty =
      SelectedProperty(
        uid = propertyUid,
        name = property.propertyName,
        logo = property.propertyImage,
        address =
          property.propertyAddress
            .toSelectedProduct(outerState.customerScreenState.customerDetail)
            .copy(isPropertyAddress = true),
        isActive = property.isActive
      )
    // The same-address flag is set to true because billing and service both get the same
    // jobAddress.
    return state.copy(
      addressState =
        addressState.copy(
          selectedPropertyUid = propertyUid,
          selectedProperty = selectedProperty,
          propertyAddress = propertyAddress,
          addresses = addresses,
          billingAddress = jobAddress,
          serviceAddress = jobAddress,
          billingAddressSameAsServiceAddress = true
        )
    )
  }
}
