/*
 * Turns a loaded customer's service and billing addresses into job addresses, posts a
 * CustomerLoadedState reducer with the current state, then navigates to the redirect fragment
 * named in the job args.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.toSelectedProduct

class CustomerLoadedAction(
        private val customer: CustomerDetail,
        private val viewModel: NewJobViewModel,
        private val jobArgs: JobArgs,
) : (NewJobViewState) -> Unit {

    override fun invoke(securit: NewJobViewState) {

        // Either address may be null when the customer has none, and the reducer stores that null
        // as it is.
        val jobServiceAddress = customer.customerServiceAddress?.toSelectedProduct(customer)
        val jobBillingAddress = customer.customerBillingAddress?.toSelectedProduct(customer)

        viewModel.postUpdate(CustomerLoadedState(viewModel, securit, customer, jobServiceAddress, jobBillingAddress))
        viewModel.jumpToFragment(jobArgs.actionRedirectionFragment)
    }
}
