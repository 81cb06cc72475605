/*
 * Renders one job history card and forwards card taps to a `StatusActionListener` via
 * `onUserActionSelected`. `bind` shows the work order number, prefixed when a prefix exists. It
 * also formats the scheduled UTC start and end times with `DateUtils2` into a date-range string,
 * or shows "-" when either is missing.
 */
package app.ui.items

import android.view.View
import app.common.DateUtils2
import app.databinding3.HistoryCardBinding
import app.resources.ids2.DorvaVanLayoutIds
import app.resources.ids2.DorvaVanStringIds
import app.status.StatusActionListener
import bindingitems.BindingItem
import estimate.DorvaVanJob

internal class JobItem(
    private val job: DorvaVanJob, private val estimateClickListener: StatusActionListener
) : BindingItem<HistoryCardBinding>() {

    private fun openEstimate(view: View?) {
        // The view argument is unused; the listener receives the job uid, the work order number as
        // a string and the prefix, or "" when it is null.
        estimateClickListener.onUserActionSelected(
            job.jobUid, job.workOrderNumber.toString(), job.prefix.orEmpty()
        )
    }

    override val layoutRes: Int
        get() = DorvaVanLayoutIds.history_card

    override fun bind(
        viewBinding: HistoryCardBinding,
        position: Int
    ) {
        viewBinding.setItem(job)
        // A prefix "WO" with number 42 gives "#WO42"; a null or blank prefix gives "#42".
        viewBinding.subtitleView.text =
            if (job.prefix.isNullOrBlank()) "#" + job.workOrderNumber else "#" + job.prefix + job.workOrderNumber
        viewBinding.card.setOnClickListener { view -> openEstimate(view) }
        val startDate =
            if (job.scheduledStartTime.isNullOrBlank()) null else DateUtils2.formatUtcStringAsLocalDateTime(
                job.scheduledStartTime
            )
        val endDate =
            if (job.scheduledEndTime.isNullOrBlank()) null else DateUtils2.formatUtcStringAsLocalDateTime(
                job.scheduledEndTime
            )
        // Both formatted dates must be non-blank; otherwise the label shows "-" instead of the
        // scheduled range string.
        if (startDate.isNullOrBlank() || endDate.isNullOrBlank()) viewBinding.labelView.text = "-" else viewBinding.labelView.text =
            viewBinding.getRoot().getContext().getResources().getString(
                DorvaVanStringIds.scheduled_date_range,
                startDate,
                endDate
            )
    }
}
