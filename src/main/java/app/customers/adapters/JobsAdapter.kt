package app.customers.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.DetailsBinding
import app.jobs2.JobDetail
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import res.LayoutRes
import res.StringRes

/**
 * The paged jobs of an organisation on the job card the organisation screen previews them with:
 * the card binds the job, the date line shows start and end when both are known.
 */
class JobsAdapter : PagedRecyclerAdapter<JobDetail>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutRes.item_job_card, parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as Holder).binding
        val job = items[position]
        binding.model = job
        val startTime = job.formattedStartTime
        val endTime = job.formattedEndTime
        binding.firstText.visibility =
            if (!startTime.isNullOrBlank() && !endTime.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.firstText.text = binding.root.context.getString(StringRes.job_date_format, startTime, endTime)
    }

    private class Holder(val binding: DetailsBinding) : ItemViewHolder(binding.root)
}
