package app.customers.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.customers.adapters.JobsAdapter
import resource.Resource
import resource.ResourceStatus
import app.databinding4.FragmentJobsBinding
import dagger.android.support.AndroidSupportInjection
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobDetail
import app.listeners2.ItemConsumer
import app.organisation.R
import app.organisation.detail.JobsViewModel
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import javax.inject.Inject
import ui.base.BaseBottomSheetDialog

class JobsFragment : BaseBottomSheetDialog() {
    companion object {
        /**
         * Method to get the fragment for the JobsFragment
         *
         * @param organisationId [String] the organisation id
         * @param aCount [Int] the number of jobs for the given organisation.
         * @return [JobsFragment] the instance of this fragment
         */
        fun newInstance(organisationId: String, aCount: Int): JobsFragment {
            val fragment = JobsFragment()
            val args = Bundle()
            // Keys must match the ones read in initViews and onViewCreated. The arguments bundle
            // is kept when the fragment is recreated, so these values survive that.
            args.putString("ORGANISATION_ID", organisationId)
            args.putInt("COUNT", aCount)
            fragment.arguments = args

            return fragment
        }
    }

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    /* data binding instance for the fragment layout */
    private lateinit var binding: FragmentJobsBinding

    /* component for the view model */
    private lateinit var viewModel: JobsViewModel

    /* adapter for the jobs list */
    private lateinit var jobsAdapter: JobsAdapter

    /* id of the organisation */
    private var organisationId: String? = null

    /**
     * Method that injects the fragment
     */
    override fun prepareDialog() {
        // Injected fields must be set before onViewCreated reads the view model factory.
        AndroidSupportInjection.inject(this)
    }

    /**
     * Method to initialise all fragment views
     */
    private fun initViews() {
        // The count comes from creation time, not from the loaded items, so the label does not
        // change as pages arrive. Missing arguments fall back to 0 and show the empty text.
        val count = arguments?.getInt("COUNT") ?: 0

        // update the count
        when {
            count > 0 -> {
                // there are jobs for this organisation
                binding.countLabel.text = getString(R.string.jobs_count, count.toString())
            }
            else -> {
                // there are no jobs found
                binding.countLabel.text = getString(R.string.no_jobs)
            }
        }

        binding.countLabel.visibility = View.VISIBLE
        binding.header.root.visibility = View.VISIBLE

        // set listeners
        binding.header.primaryAction.setOnClickListener(clickListener)
        binding.header.secondaryAction.setOnClickListener(clickListener)

        // update image
        binding.header.icon.setImageResource(R.drawable.ic_header)

        // initialise adapter
        jobsAdapter = JobsAdapter()
        jobsAdapter.apply {
            setLoadMoreEnabled(true)
            setLoadMoreListener { page -> loadJobsPage(page) }

            // update page info
            setPageInfo(object : PageInfo {
                override fun getTotalPages(): Int {
                    // This is read on every call, so the adapter always sees the page the view
                    // model last recorded.
                    return viewModel.page
                }

                override fun getVisibleThreshold(): Int {
                    return 2
                }

            })

            // listener for the item selection
            setItemClickListener(object : ItemConsumer() {
                override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
                    // open the detail page of the selected job.
                    (adapter?.items?.get(position) as JobDetail?)?.let {
                        // A null adapter or item skips navigation. An item of another type would
                        // fail this cast.
                        startActivity(navigator.createIntent(ViewIntent.JobRef(it.jobUid)))
                    }
                }
            })
        }

        binding.recyclerView.let { recycler ->
            // update recycler
            recycler.layoutManager = LinearLayoutManager(
                recycler.context,
                RecyclerView.VERTICAL,
                false
            )
            recycler.adapter = jobsAdapter

            recycler.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val currentScroll = recyclerView.computeVerticalScrollOffset()
                    val extent = recyclerView.computeVerticalScrollExtent()
                    val range = recyclerView.computeVerticalScrollRange()
                    // Example: range 1000, extent 400 and offset 150 give 100 * 150 / 600 = 25.
                    // When the content fits on screen, range minus extent is 0 and float division
                    // yields NaN instead of throwing; the check below treats that as the top.
                    val percent = 100.0f * currentScroll / (range - extent).toFloat()

                    // hide the divider while the list is scrolled to the top
                    binding.layoutDivider.visibility = if (percent == 0.0f || percent.isNaN()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            })
        }
    }

    /**
     * Method to load a jobs page
     *
     * @param aPage [Int] the page to load
     */
    private fun loadJobsPage(aPage: Int) {
        // load the jobs for the given organisation
        organisationId?.let {
            // Without an organisation id, load requests are dropped and the list stays empty.
            viewModel.loadJobs(aPage, it)
        }
    }

    /**
     * Method that observes the view model
     */
    private fun observeViewModel() {
        viewModel.jobs.observe(this, { response ->
            handleResource(response)
        })
    }

    /**
     * Method that handles the jobs resource change
     *
     * @param aResource [Resource] the resource response
     */
    private fun handleResource(aResource: Resource<*>?) {
        aResource?.let { resource ->
            // indicate view that data has changed
            binding.setResource(resource)

            // handle the resource
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // update the adapter with the items
                    if (resource.page == 1) {
                        // Only a page 1 result resets the adapter, so a fresh load replaces the
                        // list while later pages are added to it.
                        jobsAdapter.reset()
                    }

                    jobsAdapter.nextPage()
                    jobsAdapter.addItems(resource.data as List<JobDetail>?, false)
                }

                // Offline and other errors pass different codes to the adapter. Any other status
                // only updates the binding above.
                ResourceStatus.OFFLINE_ERROR -> jobsAdapter.onLoadFailed(3)

                ResourceStatus.ERROR -> jobsAdapter.onLoadFailed(2)

                else -> {}
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        aContainer: ViewGroup?,
        aSavedInstanceState: Bundle?
    ): View {
        // inflate fragment layout
        binding = FragmentJobsBinding.inflate(inflater, aContainer, false)

        return binding.root
    }

    override fun onViewCreated(view: View, aSavedInstanceState: Bundle?) {
        super.onViewCreated(view, aSavedInstanceState)

        // initialise the viewModel
        viewModel = ViewModelProvider(
            this,
            appViewModelFactory
        ).get(JobsViewModel::class.java)

        // retrieve the organisation id from the arguments
        organisationId = arguments?.getString("ORGANISATION_ID")

        // The view model must be assigned before this, since the page info and the load-more
        // listener read it. The adapter must also exist before observing, because handleResource
        // uses it.
        initViews()
        // The observer is registered before the first page is requested.
        observeViewModel()

        // load jobs
        organisationId?.let { id ->
            viewModel.loadJobs(1, id)
        }
    }
}
