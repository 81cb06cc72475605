/*
 * Applies a loaded customer to the new-job state. It fills the customer screen, the merged address
 * list, the job addresses, and the job priority and due date, all from values captured when the
 * updater was built.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.mergeProducts
import app.resources.Status2

internal class CustomerLoadedUpdater(
  private val viewModel: NewJobViewModel,
  private val outerState: NewJobViewState,
  private val customer: CustomerDetail,
  private val jobServiceAddress: JobAddress?,
  private val jobBillingAddress: JobAddress?
) : (NewJobViewState) -> NewJobViewState {
  override fun invoke(state: NewJobViewState): NewJobViewState {
    val addressState = state.addressState
    // The address list stays null when allAddresses is null. The same-address flag is true when
    // both formatted addresses match, which includes the case where both addresses are null.
    return state.copy(
      customerScreenState = viewModel.customerStateFor(outerState, customer),
      addressState =
        addressState.copy(
          addresses =
            customer.allAddresses?.mergeProducts(
              customer.customerServiceAddress,
              customer.customerBillingAddress,
              customer
            ),
          billingAddress = jobServiceAddress,
          serviceAddress = jobBillingAddress,
          billingAddressSameAsServiceAddress =
            jobServiceAddress?.formatAddress() == jobBillingAddress?.formatAddress()
        ),
      jobDetailsState =
        state.jobDetailsState.copy(
          jobPriority = viewModel.resourceProvider.getFormattedString(Status2.JOB_PRIORITY, customer.fullName),
          dueDate = viewModel.dateTimeFromDuration(customer.slaDuration)
        )
    )
  }
}
