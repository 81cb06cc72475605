/*
 * Converts a customer's service and billing addresses to job addresses, posts a
 * CustomerDetailsState reducer, then navigates to the fragment named in the job args.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class CustomerDetailsAction(
        private val customer: CustomerDetail,
        private val viewModel: NewJobViewModel,
        private val jobArgs: JobArgs,
) : (NewJobViewState) -> Unit {

    override fun invoke(securit: NewJobViewState) {

        // A customer without a service or billing address yields null here, and the reducer stores
        // that null.
        val jobServiceAddress = customer.customerServiceAddress?.toSelectedProduct(customer)
                ?: customer.customerServiceAddress?.toSelectedProduct(customer)
        val jobBillingAddress = customer.customerBillingAddress?.toSelectedProduct(customer)
                ?: customer.customerBillingAddress?.toSelectedProduct(customer)

        // The current state is passed as outerState, and the reducer builds the customer screen
        // from it.
        viewModel.postUpdate(CustomerDetailsState(viewModel, securit, customer, jobServiceAddress, jobBillingAddress, jobArgs))
        viewModel.jumpToFragment(jobArgs.actionRedirectionFragment)
    }
}
