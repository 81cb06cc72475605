package app.checkout

import app.address.CustomerDetail
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

internal class CustomerLoadedAction(
  private val customer: CustomerDetail,
  private val viewModel: NewJobViewModel
) : (NewJobViewState) -> Unit {

  override operator fun invoke(state: NewJobViewState) {
    // Each address is null when the customer lacks it. Conversion uses the freshly loaded
    // customer, not state.
    val serviceAddress = customer.serviceAddress?.toSelectedProduct(customer)
    val billingAddress = customer.billingAddress?.toSelectedProduct(customer)
    viewModel.setState(
      CustomerLoadedUpdater(viewModel, state, customer, serviceAddress, billingAddress)
    )
  }
}
