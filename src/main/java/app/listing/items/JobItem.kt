/*
 * Binds a job's details from jobState into a detail card: title, category, priority and type
 * labels, an optional parent job, three dates, an optional description WebView and tag chips.
 * Optional parts toggle their visibility as well as their text. The WebView is supplied by the
 * caller and moved into this card's container. When none is given, the plain description text is
 * shown instead.
 */
package app.listing.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import utils.DateUtils as DateHelpers
import app.ids.LayoutIds
import app.ids.Status2
import app.job.model.JobDetailsLceState
import app.ui.binding6.JobDetailBinding
import com.google.android.material.chip.Chip

class JobItem(private val jobState: JobDetailsLceState, private val webView: WebView?) : BaseBindingAdapter<JobDetailBinding>() {
    override fun getLayout(): Int {
        return LayoutIds.jobDetail
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        return if (otherItem is JobItem) otherItem.jobState == jobState else super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        // Any two JobItems count as having the same content; only isSameAs compares jobState,
        // using ==.
        return if (otherItem is JobItem) {
            true
        } else super.hasSameContentAs(otherItem)
    }

    override fun bind(viewBinding: JobDetailBinding, position: Int) {
        viewBinding.textJobTitle.text = jobState.jobTitle
        viewBinding.textJobCategory.text = jobState.selectedJobCategoryName
        val context = viewBinding.root.context

        // Only the exact strings HIGH, MEDIUM and LOW get their own label, and anything else shows
        // the none label. For example, "high" in lower case falls to none.
        when (jobState.jobPriority) {
            "HIGH" -> viewBinding.textJobPriority.text = context.getString(Status2.jobPriorityHigh)
            "MEDIUM" -> viewBinding.textJobPriority.text = context.getString(Status2.jobPriorityMedium)
            "LOW" -> viewBinding.textJobPriority.text = context.getString(Status2.jobPriorityLow)
            else -> viewBinding.textJobPriority.text = context.getString(Status2.jobPriorityNone)
        }

        // Only the exact type NEW gets its own label; every other value shares one label.
        when (jobState.jobType) {
            "NEW" -> viewBinding.textJobType.text = context.getString(Status2.jobTypeNew)
            else -> viewBinding.textJobType.text = context.getString(Status2.jobTypeOther)
        }

        // The parent job's divider, label and name are shown or hidden together, so no empty
        // parent section appears.
        if (jobState.parentJob != null) {
            viewBinding.dividerParentJob.visibility = View.VISIBLE
            viewBinding.textParentJobName.visibility = View.VISIBLE
            viewBinding.textParentJobTitle.visibility = View.VISIBLE
            viewBinding.textParentJobName.text = jobState.parentJob.name
        } else {
            viewBinding.dividerParentJob.visibility = View.GONE
            viewBinding.textParentJobName.visibility = View.GONE
            viewBinding.textParentJobTitle.visibility = View.GONE
        }

        // The due date is formatted as a date only, while start and end are formatted as
        // date-times. A missing value gets the not-set text, so each of the three fields always
        // receives a text.
        if (jobState.dueDate != null) {
            viewBinding.textDueDate.text = DateHelpers.formatDate(jobState.dueDate)
        } else {
            viewBinding.textDueDate.text = context.getString(Status2.dateNotSet)
        }

        if (jobState.startDateTime != null) {
            viewBinding.textStartDate.text = DateHelpers.formatDateTime(jobState.startDateTime)
        } else {
            viewBinding.textStartDate.text = context.getString(Status2.dateNotSet)
        }

        if (jobState.endDateTime != null) {
            viewBinding.textEndDate.text = DateHelpers.formatDateTime(jobState.endDateTime)
        } else {
            viewBinding.textEndDate.text = context.getString(Status2.dateNotSet)
        }

        if (webView != null) {
            // Reattaching is skipped when this WebView is already the container's first child.
            // Otherwise it is first detached from any parent it still has, because a View can have
            // only one parent and addView would throw.
            if (viewBinding.layoutJobDescriptionContainer.childCount == 0 || viewBinding.layoutJobDescriptionContainer.getChildAt(0) != webView) {
                viewBinding.layoutJobDescriptionContainer.removeAllViews()
                (webView.parent as? ViewGroup)?.removeView(webView)
                viewBinding.layoutJobDescriptionContainer.addView(webView)
                viewBinding.layoutJobDescription.visibility = View.VISIBLE
                viewBinding.textJobDescription.visibility = View.GONE
            }
        } else {
            viewBinding.layoutJobDescriptionContainer.removeAllViews()
            viewBinding.layoutJobDescription.visibility = View.GONE
            viewBinding.textJobDescription.visibility = View.VISIBLE
        }
        // Chips are rebuilt from scratch on each bind; without this clear, every rebind would
        // append another set.
        viewBinding.layoutJobTagChips.removeAllViews()
        val tags = jobState.jobTags
        // textJobTags is visible only when the tag list is null or empty.
        viewBinding.textJobTags.visibility = if (tags.isNullOrEmpty()) View.VISIBLE else View.GONE
        tags?.forEach { tag ->
            val chip =
                LayoutInflater.from(viewBinding.root.context).inflate(LayoutIds.tagChip, null) as Chip
            chip.text = tag
            chip.isClickable = false
            chip.isFocusable = false
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The 10 is in pixels and is a gap on the right side only; for example, three tags
            // give three chips with 10px after each.
            layoutParams.setMargins(0, 0, 10, 0)
            viewBinding.layoutJobTagChips.addView(chip, layoutParams)
        }
    }

    override fun initializeViewBinding(view: View): JobDetailBinding {
        return JobDetailBinding.bind(view)
    }
}
