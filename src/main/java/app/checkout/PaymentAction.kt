package app.checkout

import app.address.Address2
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

internal class PaymentAction(private val address: Address2, private val viewModel: NewJobViewModel) :
  (NewJobViewState) -> Unit {

  /**
   * Same rule as ShippingAction: with the flag set, service follows the given address; otherwise
   * service takes the previous billing address.
   */
  override operator fun invoke(state: NewJobViewState) {

    // When other address selected, use it as default service address, otherwise use the given address
    val selectedAddress =
      if (state.addressState.billingAddressSameAsServiceAddress) {
        address.toSelectedProduct(state.customerScreenState.customerDetail)
      } else {
        state.addressState.billingAddress
      }
    viewModel.postUpdate(PaymentUpdater(address, state, selectedAddress))
  }
}
