/*
 * Shows job counts as a two-column grid of FilterOption tiles. A popup menu switches the grid
 * between overall status totals and the statuses of one named category. Every build step shares
 * the mutable options list: populateOptions or a menu choice clears and refills it, then setupList
 * or the menu handler hands it to the inner ItemAdapter and chooses between the list and the empty
 * subtitle. bindView does this setup only while adapter is still null, so an item instance keeps
 * its first wiring on later binds. Selection changes go to the Listener, which the ItemAdapter
 * also receives for tile clicks.
 */
package app.dashboard.cards

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import app.binding.RecyclerCardBinding
import app.dashboard.model.FilterOption
import app.jobs.JobStats
import app.jobs.JobsByStatus
import app.ui.adapter.ItemAdapter
import adapter.AdapterItem2
import adapter.BaseBindingAdapter

class JobStatsCardItem(

    private val jobStats: JobStats,
    private val jobsByStatuses: List<JobsByStatus>,
    private var selectedStatus: String?,
    val listener: Listener

) : BaseBindingAdapter<RecyclerCardBinding>() {

    interface Listener {
        fun onFilterOptionClick(option: FilterOption)
        fun onStatusSelected(status: String?)
        fun onIconClick()
    }

    /**
     * Created in setupList. While it is null the item has not been bound yet, and both bindView
     * and isSameAs check for that.
     */
    private var adapter: ItemAdapter? = null
    private val options: ArrayList<FilterOption> = ArrayList()
    private var popupMenu: PopupMenu? = null

    /**
     * Menu id of the all-categories entry. Category entries use their list index as id, so this
     * value must stay outside those indexes.
     */
    private val allJobsMenuId = 911

    override fun getLayout(): Int {
        return R.layout.recycler_card
    }

    /**
     * Answers false until the first bind has built the adapter, so an unbound item is never
     * matched to an existing row. After that, equal JobStats means the same row.
     */
    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is JobStatsCardItem) {
            if (adapter == null) {
                return false
            }
            return otherItem.jobStats == jobStats
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is JobStatsCardItem) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }

    override fun bindView(viewBinding: RecyclerCardBinding, position: Int) {
        if (adapter == null) {

            viewBinding.titleText.setOnClickListener {
                showStatusMenu(it, viewBinding)
            }

            viewBinding.icon.setOnClickListener {
                listener.onIconClick()
            }

            populateOptions(viewBinding)
            setupList(viewBinding)
        }
    }

    /**
     * Builds the six overall tiles in a fixed order. Each has a localized label, a status key and
     * a count, and a null count becomes 0.
     */
    private fun addJobStatsOptions(binding: RecyclerCardBinding) {

        val stats = ArrayList<FilterOption>()

        val totalJobs = FilterOption(
            binding.root.context.resources.getString(R.string.all_jobs),
            "ALL_JOBS",
            jobStats.totalJobs ?: 0
        )
        stats.add(totalJobs)

        val yetToStart = FilterOption(
            binding.root.context.resources.getString(R.string.yet_to_start),
            "NEW",
            jobStats.yetToStart ?: 0
        )
        stats.add(yetToStart)

        val inProgress = FilterOption(
            binding.root.context.resources.getString(R.string.in_progress),
            "STARTED",
            jobStats.onProgress ?: 0
        )
        stats.add(inProgress)

        val cancelled = FilterOption(
            binding.root.context.resources.getString(R.string.cancelled),
            "JOB_TYPE_CANCELED",
            jobStats.cancelled ?: 0
        )
        stats.add(cancelled)

        val inComplete = FilterOption(
            binding.root.context.resources.getString(R.string.incomplete),
            "CANNOT_COMPLETE",
            jobStats.incompleteJobs ?: 0
        )
        stats.add(inComplete)

        // Completed adds completed and closed jobs together; for example, completedJobs 4 and
        // closedJobs null give 4 + 0 = 4.
        val completed = FilterOption(
            binding.root.context.resources.getString(R.string.completed),
            "COMPLETED",
            (jobStats.completedJobs ?: 0) + (jobStats.closedJobs ?: 0)
        )
        stats.add(completed)

        options.addAll(stats)
    }

    /**
     * Appends one tile per status of the first category whose name equals selectedStatus. A null
     * status list or no matching category adds nothing.
     */
    private fun addStatusOptions() {
        for (category in jobsByStatuses) {

            if (category.categoryName == selectedStatus) {
                for (status in category.statuses.orEmpty()) {
                    options.add(
                        FilterOption(
                            status.statusName,
                            status.statusUid,
                            status.jobCount,
                            category.categoryUid,
                            category.categoryName
                        )
                    )
                }
                break
            }
        }
    }

    private fun setupList(binding: RecyclerCardBinding) {
        adapter = ItemAdapter(listener)
        // Uses two columns. initialPrefetchItemCount lets an enclosing RecyclerView prefetch the
        // first six tiles of this nested grid.
        val manager = GridLayoutManager(binding.root.context, 2).apply {
            initialPrefetchItemCount = 6
        }
        with(binding.list) {
            layoutManager = manager
            // Item animations are turned off, so replacing the whole list after a menu choice
            // redraws the grid without animating the changes.
            itemAnimator = null
            adapter = this@JobStatsCardItem.adapter
        }

        adapter?.setItems(options)

        // An empty options list hides the grid and shows the subtitle text instead.
        if (options.size > 0) {
            binding.subtitleText.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        } else {
            binding.subtitleText.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        }
    }

    private fun showStatusMenu(view: View, binding: RecyclerCardBinding) {
        // The menu is built once per item, on the first tap, so its entries come from the
        // jobsByStatuses given to the constructor.
        if (popupMenu == null) {
            popupMenu = PopupMenu(binding.root.context, view).apply {
                menu.add(0, allJobsMenuId, 0, R.string.all_categories)
                if (jobsByStatuses.size > 0) {
                    jobsByStatuses.forEachIndexed { index, category ->
                        menu.add(0, index, 0, category.categoryName)
                    }
                }

                setOnMenuItemClickListener { item ->
                    (view as TextView).text = item.title
                    // The click handler rebuilds options from scratch. A category entry's title
                    // becomes the new selectedStatus, and that title is the category name it was
                    // added with, so addStatusOptions finds the category.
                    options.clear()

                    if (item.itemId == allJobsMenuId) {
                        addJobStatsOptions(binding)
                        selectedStatus = null
                        listener.onStatusSelected(null)
                    } else {
                        selectedStatus = item.title.toString()
                        addStatusOptions()
                        listener.onStatusSelected(selectedStatus)
                    }

                    if (options.size > 0) {
                        adapter?.setItems(options)
                        binding.subtitleText.visibility = View.GONE
                        binding.list.visibility = View.VISIBLE
                    } else {
                        adapter?.clear()
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.list.visibility = View.GONE
                    }
                    true
                }
            }
        }
        popupMenu?.show()
    }

    /**
     * Rebuilds options for the current selectedStatus. A name not found in jobsByStatuses falls
     * back to the overall totals and the all-categories title.
     */
    private fun populateOptions(binding: RecyclerCardBinding) {
        options.clear()
        if (selectedStatus != null) {
            val jobsByStatus = jobsByStatuses.find { it.categoryName == selectedStatus }
            if (jobsByStatus != null) {
                binding.titleText.text = selectedStatus
                addStatusOptions()
            } else {
                binding.titleText.text = binding.root.context.getString(R.string.all_categories)
                addJobStatsOptions(binding)
            }
        } else {
            addJobStatsOptions(binding)
        }
    }

    override fun initializeViewBinding(view: View): RecyclerCardBinding {
        return RecyclerCardBinding.bind(view)
    }
}
