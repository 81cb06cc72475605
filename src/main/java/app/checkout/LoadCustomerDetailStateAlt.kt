/*
 * Reducer that fills the new-job state from a loaded customer and a selected contract, updating
 * the customer screen, address and job-detail sections and keeping the rest of the incoming state.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.mergeProducts
import app.resources.Status2

class LoadCustomerDetailStateAlt(private val viewModel: NewJobViewModel, private val baseState: NewJobViewState, private val customer: CustomerDetail, private val serviceAddress: JobAddress?, private val billingAddress: JobAddress?, private val args: JobArgs) : Function1<NewJobViewState, NewJobViewState> {

    override fun invoke(it: NewJobViewState): NewJobViewState {
        // The customer screen comes from the captured baseState, not the incoming state. The
        // address list is null when allAddresses is null. The same-address flag is always a
        // comparison of formatted text, so two null addresses give true, and a service and billing
        // address with equal text give true even if they are different objects. The title uses the
        // customer's full name and the end time the SLA duration.
        return it.copy(
            customerScreenState = viewModel.customerStateFor(baseState, customer),
            addressState = it.addressState.copy(
                selectedContractUid = args.contract?.uid,
                selectedContract = args.contract,
                addresses = customer.allAddresses?.mergeProducts(
                    customer.customerServiceAddress,
                    customer.customerBillingAddress,
                    customer
                ),
                serviceAddress = serviceAddress,
                billingAddress = billingAddress,
                billingAddressSameAsServiceAddress = serviceAddress?.formatAddress() == billingAddress?.formatAddress(),
            ),
            jobDetailsState = it.jobDetailsState.copy(
                jobTitle = viewModel.resourceProvider.getFormattedString(Status2.NEW_JOB_TITLE, customer.fullName),
                endDateTime = viewModel.dateTimeFromDuration(customer.slaDuration)
            )
        );
    }
}
