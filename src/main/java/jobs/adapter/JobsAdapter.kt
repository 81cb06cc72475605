/*
 * Binds JobDetail items into rows for a paged list, each row created as a JobViewHolder with the
 * shared click listener. Binding fills the time area in one of three ways: a start–end range, a
 * due date, or a dash.
 */
package jobs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.getThemeColor
import jobbinding.ItemJobFragmentJobsBinding
import jobitem.JobClickListener
import jobitem.JobViewHolder
import app.jobs2.JobDetail
import jobres.R
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter

/**
 * Adapter for Job items.
 */

class JobsAdapter(private val itemJobClickListener: JobClickListener) : PagedRecyclerAdapter<JobDetail>() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder in this adapter only ever returns a
        // JobViewHolder.
        val viewHolder = holder as JobViewHolder
        viewHolder.setJob(items[position])
        viewHolder.setCustomer(items[position].customer)

        val job = items[position]
        val binding = viewHolder.itemJobFragmentJobsBinding
        // Rows are recycled, so the secondary colour is restored first; otherwise a row reused
        // after showing a due date would keep the due colour.
        binding.timeText.setTextColor(binding.root.context.getThemeColor(android.R.attr.textColorSecondary))

        // Both times must be non-blank for the range form. A job with a start time but a blank end
        // time falls through to the due-date check.
        if (!job.formattedStartTime.isNullOrBlank() && !job.formattedEndTime.isNullOrBlank()) {
            binding.timeText.text = job.formattedStartTime
            binding.textEndTime.text = job.formattedEndTime
            binding.textEndTime.isVisible = true
            binding.imageNext.isVisible = true
        } else if (!job.dueDate.isNullOrBlank()) {
            binding.timeText.text = binding.root.resources.getString(R.string.due_format, job.getFormattedDueDate())
            binding.textEndTime.isVisible = false
            binding.imageNext.isVisible = false
            binding.timeText.setTextColor(
                binding.root.context.getThemeColor(R.attr.dueDateTextColor)
            )
        } else {
            // Each branch sets the visibility of the end time and arrow itself, because a recycled
            // row may still carry the state from an earlier job.
            binding.timeText.text = "-"
            binding.textEndTime.isVisible = false
            binding.imageNext.isVisible = false
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ItemJobFragmentJobsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_job_fragment_jobs,
            parent,
            false
        )
        return JobViewHolder(binding, itemJobClickListener)
    }
}
