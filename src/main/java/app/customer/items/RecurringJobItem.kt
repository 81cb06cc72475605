/*
 * Shows a recurring job card with its job count, its start-to-end period or an unavailable
 * message, and forwards clicks to the listener passed in.
 */
package app.customer.items

import adapter.AdapterItem2
import app.binding8.CardBaseBinding
import app.jobs2.RecurringJob
import app.location.LocationPickerListener
import app.resourceids.CustomerBR
import app.resourceids.ResourceIds
import bindingitems.BindingItem

class RecurringJobItem(
    private val recurringJob: RecurringJob, private val customerGroupieListener: LocationPickerListener
) : BindingItem<CardBaseBinding>() {

    override val layoutRes: Int
        get() = CustomerBR.item_recurring_job

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is RecurringJobItem) {
            other.recurringJob == recurringJob
        } else {
            super.isSameAs(other)
        }
    }

    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is RecurringJobItem) {
            // This inner return leaves the function directly with the uid comparison, so the
            // if-expression's value is never used in this branch.
            return other.recurringJob.recurringJobUid == recurringJob.recurringJobUid
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun bind(viewBinding: CardBaseBinding, position: Int) {
        viewBinding.setItem(recurringJob)
        viewBinding.subtitleView.text = viewBinding.root.context.getString(ResourceIds.job_count,
            recurringJob.jobCount)
        // Both jobStart and jobEnd must be non-blank for the formatted period; if either is null
        // or blank, the unavailable text is shown.
        if (!recurringJob.jobStart.isNullOrBlank() && !recurringJob.jobEnd.isNullOrBlank()) {
            viewBinding.infoView.text = viewBinding.root.context.getString(
                ResourceIds.job_period, recurringJob.formattedJobStart, recurringJob.formattedJobEnd
            )
        } else {
            viewBinding.infoView.text = viewBinding.root.context.getString(
                ResourceIds.job_period_unavailable
            )
        }
        // A click hands the whole recurringJob to the listener's onPlaceResolved.
        viewBinding.card.setOnClickListener {
            customerGroupieListener.onPlaceResolved(recurringJob)
        }
    }
}
