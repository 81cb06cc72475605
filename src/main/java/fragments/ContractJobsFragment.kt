/*
 * Shows a contract's jobs in a paged list fed by the ContractDetailViewModel it shares with the
 * host activity. The adapter asks for further pages through its load-more listener, the view model
 * publishes each page on jobsState, and onJobsLoaded adds it to the list, restarting the list on
 * page 1. A tapped job opens through the navigator's intent.
 */
package fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.factories.ContractDetailViewModel
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobDetail
import contractbindings.FragmentContractJobsBinding
import jobitem.JobClickListener
import jobs.adapter.JobsAdapter
import pagination.PageInfo
import contracts.R
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding

/**
 * The jobs tab of a contract: the paged jobs the activity's ContractDetailViewModel loads for it.
 */
class ContractJobsFragment : BaseFragment(R.layout.fragment_contract_jobs), JobClickListener {

    @javax.inject.Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @javax.inject.Inject
    lateinit var navigator: NavigationResolver

    private val binding by fragmentViewBinding(FragmentContractJobsBinding::bind)
    private lateinit var viewModel: ContractDetailViewModel
    private lateinit var jobsAdapter: JobsAdapter

    override fun getScreenName(): String = "CONTRACT_JOBS"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity rather than the fragment, so it outlives this view and is shared
        // with anything else the activity scopes it to.
        viewModel = ViewModelProviders.of(requireActivity(), appViewModelFactory).get(ContractDetailViewModel::class.java)
        jobsAdapter = JobsAdapter(this)
        jobsAdapter.setLoadMoreEnabled(true)
        jobsAdapter.setPageInfo(object : PageInfo {
            // Read on each call, so it follows the view model's latest total rather than a value
            // fixed at setup.
            override fun getTotalPages(): Int = viewModel.totalPages
            override fun getVisibleThreshold(): Int = 2
        })
        jobsAdapter.setLoadMoreListener { viewModel.loadJobs(it, viewModel.jobSortAndFilter) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = jobsAdapter
        viewModel.jobsState.observe(viewLifecycleOwner) { onJobsLoaded(it) }
    }

    private fun onJobsLoaded(jobs: Resource<List<JobDetail>>) {
        when (jobs.status) {
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                // Page 1 means a fresh load, so earlier rows are dropped before the new ones go
                // in; later pages append.
                if (jobs.page == 1) jobsAdapter.reset()
                jobsAdapter.nextPage()
                jobsAdapter.addItems(jobs.data, false)
            }
            // ERROR and OFFLINE_ERROR reach the adapter as different codes, 2 and 3; any other
            // status leaves the list as it is.
            ResourceStatus.ERROR -> jobsAdapter.onLoadFailed(2)
            ResourceStatus.OFFLINE_ERROR -> jobsAdapter.onLoadFailed(3)
            else -> {}
        }
    }

    override fun onJobClicked(position: Int, jobDetail: JobDetail) {
        startActivity(
            navigator.createIntent(ViewIntent.JobRef(jobDetail.jobUid, jobDetail.workOrderNumber.toString(), jobDetail.prefix))
        )
    }
}
