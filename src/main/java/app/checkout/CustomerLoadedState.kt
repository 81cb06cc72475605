/*
 * Reducer for a loaded customer: it rebuilds the customer screen from the state the action
 * captured and fills in the addresses, job title and due date.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.NewJobViewState
import app.job.model.mergeProducts
import app.resources.Status2

/**
 * Unlike CustomerDetailsState, it leaves the job type, priority and parent job fields as they are.
 */
class CustomerLoadedState(
        private val viewModel: NewJobViewModel,
        private val outerState: NewJobViewState,
        private val customer: CustomerDetail,
        private val jobServiceAddress: JobAddress?,
        private val jobBillingAddress: JobAddress?,
) : (NewJobViewState) -> NewJobViewState {

    override fun invoke(securit: NewJobViewState): NewJobViewState {

        // The address list is null when the customer has none; the billing flag is true when both
        // formatted addresses are equal, including when both are null.
        return securit.copy(
                customerScreenState = viewModel.customerStateFor(outerState, customer),

                addressState = securit.addressState.copy(
                        addresses = customer.allAddresses?.mergeProducts(customer.customerServiceAddress, customer.customerBillingAddress,  customer),
                        serviceAddress = jobServiceAddress,
                        billingAddress = jobBillingAddress,
                        billingAddressSameAsServiceAddress = jobServiceAddress?.formatAddress() == jobBillingAddress?.formatAddress()
                ),
                jobDetailsState = securit.jobDetailsState.copy(
                        jobTitle = viewModel.resourceProvider.getFormattedString(Status2.JOB_TITLE, customer.fullName),
                        dueDate = viewModel.dateTimeFromDuration(customer.slaDuration)
                )
        )
    }
}
