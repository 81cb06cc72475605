/*
 * Builds the jobs summary section. The title shows jobCount when it is positive, the content area
 * is hidden for an empty list, and the footer shows when there are more than three jobs. At most
 * three job cards are added to extraLayout. Each card is a data-binding layout whose model is the
 * JobDetail, plus a separate date line, and taps report jobUid through JobsListener.
 */
package app.ui.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import adapter.BaseBindingAdapter
import app.databinding4.DetailsBinding
import app.databinding4.ProductSheetAltBinding
import app.jobs2.JobDetail
import res.LayoutRes
import res.StringRes

class JobsAdapter(
    private val context: Context,
    private val jobs: List<JobDetail>,
    private val jobCount: Int,
    private val listener: JobsListener
) : BaseBindingAdapter<ProductSheetAltBinding>() {
    /**
     * Callbacks for the view-all action button and for a tapped job card, keyed by jobUid.
     */
    interface JobsListener {
        fun onViewAllJobs()
        fun onJobSelected(jobId: String)
    }

    override fun getLayoutId(): Int {
        return LayoutRes.item_jobs_section
    }

    override fun bind(viewBinding: ProductSheetAltBinding, position: Int) {
        viewBinding.actionButton.setOnClickListener {
            listener.onViewAllJobs()
        }
        if (jobs.isNotEmpty()) {
            viewBinding.contentLayout.visibility = View.VISIBLE
        } else {
            viewBinding.contentLayout.visibility = View.GONE
        }
        // jobCount can be larger than the list: with jobCount 9 and five jobs passed, the title
        // formats "9", three cards are drawn and the footer is shown.
        if (jobCount > 0) {
            viewBinding.titleView.text = context.getString(StringRes.jobs_total_format, jobCount.toString())
        } else {
            viewBinding.titleView.text = context.getString(StringRes.jobs_title)
        }
        if (jobs.size > 3) {
            viewBinding.footerLayout.visibility = View.VISIBLE
        } else {
            viewBinding.footerLayout.visibility = View.GONE
        }
        viewBinding.extraLayout.removeAllViews()
        for (i in jobs.indices) {
            val job = jobs[i]
            if (i < 3) {
                // DataBindingUtil is used so the card layout's variables can be bound; setting
                // model below fills the card's bound fields from the job.
                val itemBinding: DetailsBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), LayoutRes.item_job_card, null, false
                )
                itemBinding.root.setOnClickListener {
                    listener.onJobSelected(job.jobUid)
                }
                itemBinding.model = job
                val startTime = job.formattedStartTime
                val endTime = job.formattedEndTime
                // The date line shows only when both times are non-null and non-blank; if either
                // time is missing, the line is hidden.
                if (!startTime.isNullOrBlank() && !endTime.isNullOrBlank()) {
                    itemBinding.firstText.visibility = View.VISIBLE
                } else {
                    itemBinding.firstText.visibility = View.GONE
                }
                // The text is set even when the line is hidden, with the times passed as format
                // arguments in start, end order.
                itemBinding.firstText.text = itemBinding.root.context.getString(StringRes.job_date_format, startTime, endTime)
                viewBinding.extraLayout.addView(itemBinding.root)
            }
        }
    }

    override fun createBinding(view: View): ProductSheetAltBinding {
        return ProductSheetAltBinding.bind(view)
    }
}
