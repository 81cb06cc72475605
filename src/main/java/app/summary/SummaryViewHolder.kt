package app.summary

import app.address.Customer
import app.jobs2.JobDetail
import app.paging.ItemViewHolder
import jobitem.JobClickListener
import zuper.features.jobs.databinding.SummaryCardLayoutBinding

/**
 * A job card of the schedule: work order number and title, the customer's name; a tap reports the
 * bound job.
 */
class SummaryViewHolder(
    @JvmField val binding: SummaryCardLayoutBinding,
    private val listener: JobClickListener
) : ItemViewHolder(binding.root) {

    private var job: JobDetail? = null

    init {
        binding.root.setOnClickListener {
            job?.let { listener.onJobClicked(bindingAdapterPosition, it) }
        }
    }

    fun setJob(job: JobDetail) {
        this.job = job
        binding.titleText.text = "#${job.workOrderNumber} ${job.jobTitle}"
        binding.executePendingBindings()
    }

    fun setCustomer(customer: Customer?) {
        binding.subtitleText.text = customer?.getDisplayName().orEmpty()
    }
}
