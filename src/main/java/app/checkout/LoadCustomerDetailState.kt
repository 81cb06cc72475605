/*
 * Reducer that fills the new-job state from a loaded customer and the job arguments, updating the
 * customer screen, address and job-detail sections while keeping the rest of the incoming state.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.mergeProducts
import app.resources.Status2

class LoadCustomerDetailState(private val viewModel: NewJobViewModel, private val baseState: NewJobViewState, private val customer: CustomerDetail, private val args: JobArgs, private val serviceAddress: JobAddress?, private val billingAddress: JobAddress?) : Function1<NewJobViewState, NewJobViewState> {

    override fun invoke(it: NewJobViewState): NewJobViewState {
        // The customer screen is derived from baseState captured when the update was made, while
        // the other sections extend the incoming state. The address list is null when the customer
        // has no allAddresses. With a property address given both addresses come from it, so they
        // are flagged the same; otherwise their formatted text is compared, and two null addresses
        // also count as the same. The title is NEW_JOB_TITLE formatted with the customer's full
        // name, and the end time follows from the SLA duration.
        return it.copy(
            customerScreenState = viewModel.customerStateFor(baseState, customer),
            addressState = it.addressState.copy(
                selectedPropertyUid = args.property?.uid,
                selectedProperty = args.property,
                selectedAssetUid = args.asset?.uid,
                selectedAsset = args.asset,
                addresses = customer.allAddresses?.mergeProducts(
                    customer.customerServiceAddress,
                    customer.customerBillingAddress,
                    customer
                ),
                serviceAddress = serviceAddress,
                billingAddress = billingAddress,
                billingAddressSameAsServiceAddress = if (args.property?.address != null) true else (serviceAddress?.formatAddress() == billingAddress?.formatAddress()),
            ),
            jobDetailsState = it.jobDetailsState.copy(
                jobTitle = viewModel.resourceProvider.getFormattedString(Status2.NEW_JOB_TITLE, customer.fullName),
                endDateTime = viewModel.dateTimeFromDuration(customer.slaDuration)
            )
        );
    }
}
