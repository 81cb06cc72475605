/*
 * Turns a screen description into an Intent that the caller starts; no method here starts an
 * activity itself. Each when covers every case of its sealed class, so a new case will not compile
 * until it is handled here. Some screens are built through their own factories, and the rest are
 * named by a class-name string that the compiler does not check.
 */
package navigation

import android.content.Context
import android.content.Intent
import app.jobs2.JobSortAndFilter
import javax.inject.Inject
import zuper.features.customers.customerpicker.CustomerPickerActivity
import zuper.features.job_detail.jobdetail.JobDetailsActivity
import zuper.features.teams.employeedetail.EmployeeDetailActivity
import zuper.features.jobs.jobpicker.JobPickerActivity

/** The intent that opens a [Destination]; the pickers still out of the build by their manifest names. */
open class Navigator @Inject constructor(private val context: Context) {
    /**
     * With a customer, the job picker opens filtered to that customer's uid; with none, it opens
     * unfiltered. The signature screen gets its three values as extras under fixed string keys,
     * which the receiving screen must read by the same strings.
     */
    open fun intentFor(destination: Destination): Intent = when (destination) {
        is Destination.CustomerPicker -> CustomerPickerActivity.buildIntent(context, null)
        is Destination.JobPicker -> destination.customer?.let { customer ->
            JobPickerActivity.newIntentWithFilter(context, JobSortAndFilter().apply { customerUid = customer.customerUid })
        } ?: JobPickerActivity.newIntent(context)
        is Destination.EstimatePicker -> Intent().setClassName(context, "zuper.features.estimate.estimatepicker.EstimatePickerActivity")
        is Destination.InvoicePicker -> Intent().setClassName(context, "zuper.features.invoice.invoicepicker.InvoicePickerActivity")
        is Destination.Signature -> Intent().setClassName(context, "zuper.features.auth.customersignature.CustomerSignatureActivity")
            .putExtra("CUSTOMER_NAME", destination.customerName)
            .putExtra("REQUIRE_CUSTOMER_FEEDBACK", destination.requireCustomerFeedback)
            .putExtra("REQUIRE_SIGNING_FOR_INPUT", destination.requireSigningForInput)
    }

    open fun createIntent(destination: NavigationDestination): Intent = when (destination) {
        is NavigationDestination.UserDetail -> EmployeeDetailActivity.newIntent(context, destination.userUid)
        is NavigationDestination.JobDetail -> JobDetailsActivity.newIntent(context, destination.jobUid)
        is NavigationDestination.ProductPicker -> Intent().setClassName(context, "zuper.features.products.productpicker.ProductPickerActivity")
    }

    /**
     * This returns the result of createIntent and does nothing more.
     */
    open fun navigate(destination: NavigationDestination): Intent = createIntent(destination)
}
