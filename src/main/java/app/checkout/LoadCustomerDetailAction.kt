/*
 * Works out the service and billing addresses for a chosen customer, posts a
 * LoadCustomerDetailState update with them, then asks the view model to move to the fragment named
 * in the arguments.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class LoadCustomerDetailAction(private val args: JobArgs, private val customer: CustomerDetail, private val viewModel: NewJobViewModel) : Function1<NewJobViewState, Unit> {

    override operator fun invoke(it: NewJobViewState) {
        // A property address in the arguments wins for both addresses; otherwise each falls back
        // to the customer's own converted address, or null.
        val serviceAddress: JobAddress? = args.property?.address ?: customer.customerServiceAddress?.toSelectedProduct(customer)
        val billingAddress: JobAddress? = args.property?.address ?: customer.customerBillingAddress?.toSelectedProduct(customer)
        viewModel.postUpdate(LoadCustomerDetailState(viewModel, it, customer, args, serviceAddress, billingAddress))

        viewModel.jumpToFragment(args.actionRedirectionFragment)
    }
}
