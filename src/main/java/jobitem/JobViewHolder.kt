package jobitem

import app.address.Customer
import app.jobs2.JobDetail
import app.paging.ItemViewHolder
import jobbinding.ItemJobFragmentJobsBinding

/**
 * A job row: work order number and title, the customer's name; a tap reports the bound job.
 */
class JobViewHolder(
    val itemJobFragmentJobsBinding: ItemJobFragmentJobsBinding,
    private val listener: JobClickListener
) : ItemViewHolder(itemJobFragmentJobsBinding.root) {

    private var job: JobDetail? = null

    init {
        itemJobFragmentJobsBinding.root.setOnClickListener {
            job?.let { listener.onJobClicked(bindingAdapterPosition, it) }
        }
    }

    fun setJob(job: JobDetail) {
        this.job = job
        itemJobFragmentJobsBinding.textTitle.text = "#${job.workOrderNumber} ${job.jobTitle}"
    }

    fun setCustomer(customer: Customer?) {
        itemJobFragmentJobsBinding.textCustomer.text = customer?.getDisplayName().orEmpty()
    }
}
