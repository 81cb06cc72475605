/*
 * A fragment listing an employee's jobs as an endless list backed by the JobListViewModel of its
 * host activity. It asks for page 1 when its view is created. After that, the adapter's load-more
 * callback requests further pages through loadJobs with the view model's pager, with pageCount as
 * the total and a threshold of 2. Each result on jobsLiveData is applied to the adapter according
 * to its status, and tapping a job opens that job's detail.
 */
package employee

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobDetail
import app.viewmodel2.JobListViewModel
import javax.inject.Inject
import jobitem.JobClickListener
import jobs.adapter.JobsAdapter
import pagination.PageInfo
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.teams.R
import zuper.features.teams.databinding.FragmentEmployeeJobsBinding

/**
 * The jobs tab of an employee's detail: the pages of the host activity's JobListViewModel, whose
 * pager the activity filters by the employee and by the search text.
 */
class FilterViewModel : BaseFragment(R.layout.fragment_employee_jobs), JobClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    private val binding by fragmentViewBinding(FragmentEmployeeJobsBinding::bind)
    private lateinit var viewModel: JobListViewModel
    private lateinit var adapter: JobsAdapter

    override fun getScreenName(): String = "EMPLOYEE_JOBS"

    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the pager and the loaded pages with its
        // host.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(JobListViewModel::class.java)
        adapter = JobsAdapter(this)
        adapter.setLoadMoreEnabled(true)
        adapter.setPageInfo(object : PageInfo {
            // Read on every call, so the total follows the latest response.
            override fun getTotalPages(): Int = viewModel.pageCount

            override fun getVisibleThreshold(): Int = 2
        })
        // Each request passes the pager as it is at that moment, so a filter the activity changes
        // also applies to the later pages.
        adapter.setLoadMoreListener { page -> viewModel.loadJobs(page, viewModel.pager) }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // Observed with the view's lifecycle, so the callbacks stop when the view is destroyed;
        // any status not handled below, including null, leaves the list unchanged.
        viewModel.jobsLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {
                ResourceStatus.SUCCESS -> {
                    // Page 1 (also every search result) replaces the list.
                    if (resource.page <= 1) adapter.reset()
                    adapter.nextPage()
                    adapter.addItems(resource.data, false)
                }
                // An empty first page clears the list, while an empty later page keeps the rows
                // already loaded.
                ResourceStatus.EMPTY -> if (resource.page <= 1) adapter.reset()
                ResourceStatus.ERROR -> adapter.onLoadFailed(2)
                ResourceStatus.OFFLINE_ERROR -> adapter.onLoadFailed(3)
                else -> {
                }
            }
        }
        // Runs on every view creation, so returning to the tab reloads from page 1, and the
        // SUCCESS branch then resets the list.
        viewModel.loadJobs(1, viewModel.pager)
    }

    override fun onJobClicked(position: Int, jobDetail: JobDetail) {
        // The detail screen is opened with only the job's uid.
        startActivity(navigator.createIntent(ViewIntent.JobRef(jobDetail.jobUid)))
    }

    companion object {
        private const val ARGS_EMPLOYEE_ID = "ARGS_EMPLOYEE_ID"

        @JvmStatic
        fun newInstance(employeeUid: String): FilterViewModel =
            FilterViewModel().apply { arguments = Bundle().apply { putString(ARGS_EMPLOYEE_ID, employeeUid) } }
    }
}
