package app.checkout

import app.address.Address2
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

/** Add or update the selected shipping address. */
internal class ShippingAction(private val address: Address2, private val viewModel: NewJobViewModel) :
  (NewJobViewState) -> Unit {

  override fun invoke(state: NewJobViewState) {

    // When other address selected, use it as default shipping
    // address, otherwise use the given address
    val selectedAddress =
      if (state.addressState.billingAddressSameAsServiceAddress) {
        // With the flag set, the given address also becomes the service address, so the two stay
        // equal.
        address.toSelectedProduct(state.customerScreenState.customerDetail)
      } else {
        state.addressState.billingAddress
      }
    // Passes this state so ShippingUpdater converts the billing address with the same customer
    // detail.
    viewModel.postUpdate(ShippingUpdater(address, state, selectedAddress))
  }
}
