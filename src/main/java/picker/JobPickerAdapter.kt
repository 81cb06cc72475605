/*
 * Adapts the paged jobs to picker rows, one view binding per row, and marks the job whose uid
 * equals the one given at construction.
 */
package picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.jobs2.JobDetail
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import zuper.features.jobs.databinding.ItemJobActivityJobPickerBinding

/**
 * The job picker's rows: "#<prefix><number> <title>", with the mark shown on the job the screen
 * was opened with.
 */
class JobPickerAdapter(private val selectedJobUid: String?) : PagedRecyclerAdapter<JobDetail>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        JobViewHolder(ItemJobActivityJobPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as JobViewHolder).binding
        val job = getItem(position)
        // A null prefix becomes empty: job 42 titled Repair with no prefix shows #42 Repair, and
        // with prefix WO it shows #WO42 Repair.
        binding.jobTitle.text = "#${job.prefix.orEmpty()}${job.workOrderNumber} ${job.jobTitle}"
        // Visibility is set on every bind because holders are reused; GONE also frees the icon's
        // space.
        binding.jobImage.visibility = if (job.jobUid == selectedJobUid) View.VISIBLE else View.GONE
    }

    private class JobViewHolder(val binding: ItemJobActivityJobPickerBinding) : ItemViewHolder(binding.root)
}
