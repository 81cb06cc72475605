/*
 * Renders an estimate list whose filter, page count and data are held in an activity-scoped
 * EstimateListViewModel; the fragment only asks for pages and draws what the LiveData delivers.
 * Page requests go through loadEstimates(page). Every result reaches handleState, which replaces
 * or appends rows, or passes a failure to the adapter. Opening a row or the create button starts
 * an activity for result, and an OK answer reloads page 1. Arguments, when present, override the
 * view model's filter and fix the toolbar title.
 */
package app.filter2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.estimate.EstimateFilter
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import app.prefs.PreferencesHelper
import app.user2.Permission
import app.user2.PermissionChecker
import estimate.Estimate
import javax.inject.Inject
import pagination.PageInfo
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.estimate.databinding.FragmentEstimatesBinding
import zuper.features.estimate.estimatedetail.EstimateDetailActivity
import zuper.features.estimate.newestimate.NewEstimateActivity

/**
 * The drawer's paged estimate list, with its filter and sort sheets. Page 1 loads when the view is
 * created, on pull-to-refresh, on back, and after an estimate is opened or created; later pages
 * come from the adapter's load-more.
 */
class EstimateListFragment : BaseFragment(R.layout.fragment_estimates) {

    /**
     * Used only to build the shared EstimateListViewModel through ViewModelProvider.
     */
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Checked on each view creation to show or hide the create button.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    private val binding by fragmentViewBinding(FragmentEstimatesBinding::bind)
    private lateinit var viewModel: EstimateListViewModel
    /**
     * Created lazily once per fragment instance, so the adapter and its rows outlive a rebuilt
     * view while the RecyclerView is new each time. The page-1 reload in onViewCreated then clears
     * the old rows.
     */
    private val estimatesAdapter by lazy { EstimateListAdapter(null) }

    /** Set by newInstance: the list is opened for a fixed filter, without the filter and sort menu. */
    private var title: String? = null

    override fun getScreenName(): String = "ESTIMATES"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the filter and sort sheets share the same filter and list.
        viewModel = ViewModelProvider(requireActivity(), appViewModelFactory).get(EstimateListViewModel::class.java)
        arguments?.let {
            // The filter argument is written into the shared view model on each view creation, so
            // it replaces any filter set there before.
            it.getParcelable<EstimateFilter>(ARGS_ESTIMATE_FILTER)?.let { filter -> viewModel.filter = filter }
            title = it.getString(ARGS_ESTIMATES_TITLE)
        }
        setHasOptionsMenu(true)
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_navigation)
        binding.toolbar.title = title ?: getString(R.string.estimates)
        binding.fabNewEstimate.visibility =
            if (permissionsManager.isPermitted(Permission.EstimatePermission.EstimateCreate)) View.VISIBLE else View.GONE
        binding.fabNewEstimate.setOnClickListener {
            startActivityForResult(NewEstimateActivity.newIntent(requireContext()), NEW_ESTIMATE)
        }
        // Pull-to-refresh asks only for page 1. The spinner is cleared by the next state that
        // handleState receives, whatever its status.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadEstimates(1) }
        setupRecyclerView()
        // Bound to viewLifecycleOwner so results stop reaching a destroyed binding. Because the
        // view model is activity scoped, a value it already holds is delivered again when a new
        // view starts observing.
        viewModel.getEstimates().observe(viewLifecycleOwner) { handleState(it) }
        viewModel.loadEstimates(1)
    }

    private fun setupRecyclerView() {
        estimatesAdapter.setLoadMoreEnabled(true)
        estimatesAdapter.setLoadMoreListener { page -> viewModel.loadEstimates(page) }
        // totalPages is read from the view model each time the adapter asks, so it follows the
        // latest response instead of a value fixed here.
        estimatesAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int = viewModel.totalPages

            override fun getVisibleThreshold(): Int = 2
        })
        estimatesAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
                val estimate = estimatesAdapter.getItem(position)
                // ESTIMATE_DETAIL tags this request so that onActivityResult can tell it apart.
                startActivityForResult(
                    EstimateDetailActivity.createIntent(requireContext(), estimate.estimateUid, estimate.estimateNo, estimate.prefix),
                    ESTIMATE_DETAIL
                )
            }
        })
        binding.rvEstimates.itemAnimator = null
        binding.rvEstimates.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEstimates.adapter = estimatesAdapter
    }

    private fun handleState(resource: Resource<List<Estimate>>) {
        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // The counted title is shown only without a fixed title: totalRecords 37 fills
                // estimates_count with "37", while a passed title stays as it is.
                binding.toolbar.title = title ?: getString(R.string.estimates_count, resource.totalRecords.toString())
                // A page-1 result replaces the rows shown instead of being appended to them.
                if (resource.page == 1 && !estimatesAdapter.isEmpty2) estimatesAdapter.reset()
                estimatesAdapter.nextPage()
                estimatesAdapter.addItems(resource.data, false)
            }
            // The offline case passes 3 and other errors pass 2 to onLoadFailed. In both cases the
            // rows already loaded are left in place.
            ResourceStatus.OFFLINE_ERROR -> estimatesAdapter.onLoadFailed(3)
            ResourceStatus.ERROR -> estimatesAdapter.onLoadFailed(2)
            // EMPTY clears the rows only for page 1. An empty later page keeps the earlier pages
            // and only sets the title back to its uncounted form.
            ResourceStatus.EMPTY -> {
                if (resource.page == 1) estimatesAdapter.reset()
                binding.toolbar.title = title ?: getString(R.string.estimates)
            }
            else -> {}
        }
    }

    override fun onBackClicked() {
        // Going back reloads page 1 with whatever filter the view model holds at that moment.
        viewModel.loadEstimates(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen answers OK when it changed the estimate; a new estimate answers OK when saved.
        if (resultCode == Activity.RESULT_OK && (requestCode == ESTIMATE_DETAIL || requestCode == NEW_ESTIMATE)) {
            // A canceled result, or any other request code, leaves the list as it is.
            viewModel.loadEstimates(1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The filter and sort menu is added only when no title was passed, so a titled list from
        // newInstance keeps the filter it was given.
        if (title == null) inflater.inflate(R.menu.menu_estimates, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> FilterDialogFragment.newInstance().show(parentFragmentManager, FILTER_TAG)
            R.id.action_sort -> EstimateSortDialogFragment().show(parentFragmentManager, SORT_TAG)
        }
        // Neither item is consumed here: every selection falls through to super, and its return
        // value is passed on.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ARGS_ESTIMATES_TITLE = "ARGS_ESTIMATES_TITLE"
        private const val ARGS_ESTIMATE_FILTER = "ARGS_ESTIMATE_FILTER"
        private const val FILTER_TAG = "ESTIMATE_FILTER_SHEET"
        private const val SORT_TAG = "ESTIMATE_SORT_SHEET"
        /**
         * onActivityResult matches on these request codes, so the two must stay distinct.
         */
        private const val ESTIMATE_DETAIL = 921
        private const val NEW_ESTIMATE = 922

        /** A list for a fixed filter under the given title (the drawer's own list passes none). */
        @JvmStatic
        fun newInstance(title: String?, estimateFilter: EstimateFilter): EstimateListFragment {
            return EstimateListFragment().apply {
                // estimateFilter is non-null by its type, so every list made here overrides the
                // view model's filter in onViewCreated. A null title keeps the menu and the
                // counted title.
                arguments = Bundle().apply {
                    putString(ARGS_ESTIMATES_TITLE, title)
                    putParcelable(ARGS_ESTIMATE_FILTER, estimateFilter)
                }
            }
        }
    }
}
