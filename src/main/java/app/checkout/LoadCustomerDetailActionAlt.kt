/*
 * Posts a LoadCustomerDetailStateAlt update built from the customer's own service and billing
 * addresses, then jumps to the fragment named in the arguments.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class LoadCustomerDetailActionAlt(private val customer: CustomerDetail, private val viewModel: NewJobViewModel, private val args: JobArgs) : Function1<NewJobViewState, Unit> {

    override operator fun invoke(it: NewJobViewState) {
        // The arguments never override these, so a missing customer address stays null.
        val serviceAddress: JobAddress? = customer.customerServiceAddress?.toSelectedProduct(customer)
        val billingAddress: JobAddress? = customer.customerBillingAddress?.toSelectedProduct(customer)
        viewModel.postUpdate(LoadCustomerDetailStateAlt(viewModel, it, customer, serviceAddress, billingAddress, args))

        viewModel.jumpToFragment(args.actionRedirectionFragment)
    }
}
