/*
 * Binds job cards for a paged list. createItemViewHolder inflates a card into a JobViewHolder that
 * carries the click listener, and bindItemViewHolder fills its time row with a range, a due date
 * or a dash.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding9.ItemCardBinding3
import app.chat.getThemeColor
import app.jobs2.JobDetail
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import jobholders.ItemJobClickListener
import jobholders.JobViewHolder
import jobresources.JobAttrIds
import jobresources.JobLayoutIds
import jobresources.StringResources

class JobListAdapter(private val itemJobClickListener: ItemJobClickListener) :
    PagedRecyclerAdapter<JobDetail>() {
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every item holder comes from createItemViewHolder, and any other holder
        // type would throw ClassCastException.
        val viewHolder = holder as JobViewHolder
        viewHolder.item = items[position]
        // The !! throws NullPointerException if the list holds null at this position.
        viewHolder.jobId = items[position]!!.id
        val job = items[position]
        val binding = viewHolder.itemJobFragmentJobsBinding
        // The colour is reset to secondary first because a recycled holder may still carry the
        // due-date colour from an earlier bind.
        binding.textStartTime.setTextColor(
            getThemeColor(binding.root.context, android.R.attr.textColorSecondary)
        )
        // A full time range is shown only when both start and end are present
        if (!job.startTime.isNullOrBlank() && !job.endTime.isNullOrBlank()) {
            binding.textStartTime.text = job.startTime
            binding.textEndTime.text = job.endTime
            // These views are made visible again because the other branches hide them on holders
            // that may be reused.
            binding.textEndTime.visibility = View.VISIBLE
            binding.imageNext.visibility = View.VISIBLE
            // Returning here keeps the due-date branch below from overwriting the range.
            return
        }
        // This is reached when either time is missing, for example a start of "09:00" with a blank
        // end. The check reads dueDate, but the text shows dueDateText.
        if (!job.dueDate.isNullOrBlank()) {
            binding.textStartTime.text =
                binding.root.resources.getString(StringResources.jobDueDate, job.dueDateText)
            binding.textEndTime.visibility = View.GONE
            binding.imageNext.visibility = View.GONE
            binding.textStartTime.setTextColor(
                getThemeColor(binding.root.context, JobAttrIds.jobDueDateColor)
            )
        } else {
            // With no times and no due date, the row shows a dash in the secondary colour set
            // above.
            binding.textStartTime.text = "-"
            binding.textEndTime.visibility = View.GONE
            binding.imageNext.visibility = View.GONE
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding: ItemCardBinding3 = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            JobLayoutIds.itemCard,
            parent,
            false
        )
        return JobViewHolder(
            binding,
            itemJobClickListener
        )
    }
}
