package navigation

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import zuper.features.customers.customerpicker.CustomerPickerActivity

/** The intent that opens a [Destination]; the pickers are the manifest's activities. */
open class Navigator @Inject constructor(private val context: Context) {
    open fun intentFor(destination: Destination): Intent = when (destination) {
        is Destination.CustomerPicker -> CustomerPickerActivity.buildIntent(context, null)
        is Destination.JobPicker -> Intent().setClassName(context, "zuper.features.jobs.jobpicker.JobPickerActivity")
        is Destination.EstimatePicker -> Intent().setClassName(context, "zuper.features.estimate.estimatepicker.EstimatePickerActivity")
        is Destination.InvoicePicker -> Intent().setClassName(context, "zuper.features.invoice.invoicepicker.InvoicePickerActivity")
        is Destination.Signature -> Intent().setClassName(context, "zuper.features.auth.customersignature.CustomerSignatureActivity")
            .putExtra("CUSTOMER_NAME", destination.customerName)
            .putExtra("REQUIRE_CUSTOMER_FEEDBACK", destination.requireCustomerFeedback)
            .putExtra("REQUIRE_SIGNING_FOR_INPUT", destination.requireSigningForInput)
    }
}
