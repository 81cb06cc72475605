/*
 * Reducer for opening a revisit job from a parent job: in one copy it fills the customer screen,
 * the address choices and the job details.
 */
package app.checkout

import app.address.CustomerDetail
import app.job.model.JobAddress
import app.job.model.JobArgs
import app.job.model.NewJobViewState
import app.job.model.ParentJob
import app.job.model.mergeProducts
import app.resources.Status2

/**
 * outerState is the state seen when the action ran, and the customer screen is built from it;
 * every other field copies the state passed in.
 */
class CustomerDetailsState(
        private val viewModel: NewJobViewModel,
        private val outerState: NewJobViewState,
        private val customer: CustomerDetail,
        private val jobServiceAddress: JobAddress?,
        private val jobBillingAddress: JobAddress?,
        private val jobArgs: JobArgs,
) : (NewJobViewState) -> NewJobViewState {

    override fun invoke(securit: NewJobViewState): NewJobViewState {

        // Priority falls back to "LOW" when the parent job has none.
        val riskPriority = jobArgs.parentJobPriority ?: "LOW"
        val parentJobUid = jobArgs.parentJobUid
        // The parent uid and title must both be non-null here, or the !! throws a
        // NullPointerException.
        val parentJob = ParentJob(jobArgs.parentJobUid!!, jobArgs.parentJobTitle!!)

        // Billing counts as the same as service when both format to equal text; two null addresses
        // also compare equal, so the flag is true.
        return securit.copy(
                customerScreenState = viewModel.customerStateFor(outerState, customer),

                addressState = securit.addressState.copy(
                        addresses = customer.allAddresses?.mergeProducts(customer.customerServiceAddress, customer.customerBillingAddress, customer),
                        serviceAddress = jobServiceAddress,
                        billingAddress = jobBillingAddress,
                        billingAddressSameAsServiceAddress = jobServiceAddress?.formatAddress() == jobBillingAddress?.formatAddress()
                ),
                jobDetailsState = securit.jobDetailsState.copy(
                        jobType = "REVISIT",
                        jobPriority = riskPriority,
                        jobTitle = viewModel.resourceProvider.getFormattedString(Status2.JOB_TITLE, customer.fullName),
                        dueDate = viewModel.dateTimeFromDuration(customer.slaDuration),
                        parentJobUid = parentJobUid,
                        parentJob = parentJob,
                        parentJobFields = jobArgs.parentJobFields
                )
        )
    }
}
