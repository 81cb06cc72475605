/*
 * Runs the organisation list screen by loading pages through OrganisationListingViewModel and
 * rendering each OrganisationViewState into OrganisationListAdapter. It also reacts to events from
 * OrganizationFilterViewModel. Back, retry, pull-to-refresh and filter changes all request page 1,
 * while scrolling requests later pages through the adapter's load-more listener. onViewCreated
 * sets up the recycler before observing, because the state handler uses organisationAdapter. The
 * filter badge is read from filter state only when the menu is built, so filter events invalidate
 * the options menu to refresh it.
 */
package app.organisation.listing

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import ui.base.PageState
import co.zuper.android.view.DefaultStatesView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import databinding.FragmentOrganisationListingBinding
import app.helpers.LokaliseStringProvider
import app.jobs2.Organization
import organization.R
import organizationfilter.OrganizationFilterEvent
import organizationfilter.OrganizationFilterFragment
import organizationfilter.OrganizationFilterViewModel
import pagination.PageInfo
import app.chat.showResourceState
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import javax.inject.Inject
import view.binding.fragmentViewBinding
import zuper.features.organization.mivorio.OrganizationDetailActivity

class OrganisationListingFragment : BaseFragment(R.layout.fragment_organisation_listing), MavericksView {
    private val binding by fragmentViewBinding(FragmentOrganisationListingBinding::bind)
    private val viewModel: OrganisationListingViewModel by fragmentViewModel()
    private val filterViewModel: OrganizationFilterViewModel by fragmentViewModel()
    @Inject
    lateinit var resourceProvider: LokaliseStringProvider
    private lateinit var organisationAdapter: OrganisationListAdapter
    private lateinit var menuItemFilter: MenuItem
    /**
     * Holds the filter badge view and is reassigned each time the menu is inflated.
     */
    private lateinit var cartCount: TextView

    /**
     * Reloads the first page; handleFilterState also calls this after filters are reset.
     */
    override fun onBackClicked() {
        viewModel.loadOrganisations(1)
    }

    /**
     * Kept empty because rendering is done by the LiveData observers set up in observeViewModels.
     */
    override fun invalidate() {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_organisation_listing, menu)
        menuItemFilter = menu.findItem(R.id.menu_button_filter)
        // The filter item uses a custom action view, so its clicks are wired on the button and on
        // the frame and forwarded to onOptionsItemSelected by hand.
        val frameView: FrameLayout = menuItemFilter.actionView as FrameLayout
        frameView.findViewById<ImageButton>(R.id.filter_button).setOnClickListener { v ->
            onFilterButtonClick(
                v
            )
        }
        cartCount = frameView.findViewById<View>(R.id.cart_badge) as TextView
        frameView.setOnClickListener { v -> onFilterLayoutClick(v) }
        // Reads the filter count once, while the menu is built; a count below 1 hides the badge,
        // so 0 hides it and 2 shows "2".
        withState(filterViewModel) { show ->
            cartCount.text = show.filterCount.toString()
            cartCount.visibility = if (show.filterCount < 1) View.GONE else View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_button_filter -> {
                OrganizationFilterFragment.newInstance().show(childFragmentManager, "FILTER_DIALOG")
            }
        }
        // Returns true for any item, so every selection is reported as handled, not only the
        // filter button.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecycler()
        setupListeners()
        observeViewModels()
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.title = getString(R.string.title_organisations)
    }

    private fun onFilterButtonClick(v: View) {
        onOptionsItemSelected(menuItemFilter)
    }

    private fun onFilterLayoutClick(v: View) {
        onOptionsItemSelected(menuItemFilter)
    }

    private fun setupRecycler() {
        organisationAdapter = OrganisationListAdapter(resourceProvider, Glide.with(this))
        binding.recyclerView.apply {
            adapter = organisationAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With animations off, rows replaced by updateList or appended by addItems appear
            // without change animations.
            itemAnimator = null
        }

        organisationAdapter.setLoadMoreEnabled(true)
        organisationAdapter.setPageInfo(object : PageInfo {
            // Reads the view model's current state on each call, so the adapter always sees the
            // latest page total without being told again.
            override fun getTotalPages(): Int = withState(viewModel) { it.totalOrganisationPages }

            override fun getVisibleThreshold(): Int = 2
        })
        // The adapter supplies the page number, which is passed straight to the view model.
        organisationAdapter.setLoadMoreListener { loadPage(it) }
        organisationAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
            // The row is looked up in the adapter's items at click time; a null adapter or a null
            // entry starts no activity.
            val item = adapter?.items?.get(position) as Organization?
            item?.run {
                startActivity(
                    OrganizationDetailActivity.createIntent(
                        requireContext(),
                        organizationUid
                    )
                )
            }
            }
        })
    }

    private fun loadPage(page: Int) {
        viewModel.loadOrganisations(page)
    }

    private fun setupListeners() {
        // Pull-to-refresh reloads page 1, and handleListingState turns the spinner off when the
        // result is rendered.
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.defaultStatesView.setRetryListener(object : DefaultStatesView.RetryListener {
            override fun onRetry() {
                viewModel.loadOrganisations(1)
            }
        })
    }

    private fun onRefresh() {
        viewModel.loadOrganisations(1)
    }

    private fun observeViewModels() {
        // Both flows are observed with viewLifecycleOwner, so updates stop once the view is
        // destroyed and binding is not touched afterwards.
        viewModel.stateFlow.asLiveData()
            .observe(viewLifecycleOwner, ::handleListingState)
        filterViewModel.effectFlow.asLiveData()
            .observe(viewLifecycleOwner, ::handleFilterState)
    }

    private fun handleListingState(data: OrganisationViewState) {
        data.run {
            // The lambda ends any refresh, updates the title and feeds the adapter;
            // showResourceState decides, from screenLceState, whether it runs.
            binding.defaultStatesView.showResourceState(screenLceState) {
                if (binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.isRefreshing = false
                }
                // The title shows the total record count from the state, not the number of rows
                // loaded so far.
                setTitleCount(data.totalOrganisationRecords)

                // Page 1 resets the adapter and replaces its rows through the diffing updateList;
                // any later page is appended, so page 3 adds its organisations after the rows of
                // pages 1 and 2.
                if (screenLceState.pageNo == 1) {
                    organisationAdapter.reset()
                    organisationAdapter.nextPage()
                    organisationAdapter.updateList(organisations)
                } else {
                    organisationAdapter.nextPage()
                    organisationAdapter.addItems(organisations, false)
                }
            }

            // adapter failure codes for the error and offline states
            when {
                screenLceState is PageState.Error -> {
                    organisationAdapter.onLoadFailed(2)
                }
                screenLceState is PageState.OfflineError -> {
                    organisationAdapter.onLoadFailed(3)
                }
                // An empty first page (a keyword with no match) leaves no rows of the list before it.
                screenLceState is PageState.Empty && screenLceState.pageNo == 1 -> {
                    organisationAdapter.reset()
                }
            }
        }
    }

    private fun handleFilterState(data: OrganizationFilterEvent) {
        when (data) {
            is OrganizationFilterEvent.FilterCountChanged -> {
                // Invalidating the menu runs onCreateOptionsMenu again, which rereads filterCount
                // for the badge.
                requireActivity().invalidateOptionsMenu()
                // The filters are stored before the page-1 load is requested, so the load comes
                // after they are set.
                viewModel.setOrganisationSortAndFilter(data.filters)
                viewModel.loadOrganisations(1)
            }
            is OrganizationFilterEvent.FiltersReset -> {
                requireActivity().invalidateOptionsMenu()
                viewModel.setOrganisationSortAndFilter(data.filters)
                // Runs the same page-1 reload as the back action.
                onBackClicked()
            }
            else -> {
            }
        }
    }

    private fun setTitleCount(count: Int) {
        if (count > 0) {
            // With 12 records the title reads the organisations title followed by "(12)"; a count
            // of zero or less shows the plain title.
            binding.toolbar.title = getString(R.string.title_organisations) + "(" + count + ")"
        } else {
            binding.toolbar.title = getString(R.string.title_organisations)
        }
    }

    companion object
}
