/*
 * Shows a paged list of contracts, reloading from page one on refresh, retry, back and filter
 * changes, and appending further pages as the list scrolls. onViewCreated wires the toolbar,
 * adapter, state view and swipe refresh, then observes the listing view model's state and the
 * filter view model's effects. Each rendered state carries a page number that decides whether
 * adapter items are replaced or appended. The filter menu's action view carries a badge with the
 * active filter count; filter effects store the filter on the listing view model, invalidate the
 * menu so the badge is rebuilt, and reload page one.
 */
package app.presenter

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
import app.chat.showResourceState
import app.contract.list.ContractAdapter
import app.helpers.LokaliseStringProvider
import app.jobs2.JobContract
import app.listeners2.ItemConsumer
import contractfilter.OrderFilterDialog
import app.orderfilter.OrderFilterEffect
import app.orderfilter.OrderFilterViewModel
import javax.inject.Inject
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import resources.R
import co.zuper.android.view.DefaultStatesView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import databinding.FragmentContractsListingBinding
import ui.base.BaseFragment
import ui.base.PageState
import view.binding.viewBinding
import zuper.features.contracts.contractdetail.ContractDetailActivity

class ContractsListingFragment :
    BaseFragment(R.layout.fragment_contracts_listing),
    MavericksView {
    /**
     * Assigned in setupContractsList during onViewCreated, before observers are registered, so
     * renderListingState can rely on it.
     */
    private lateinit var contractsAdapter: ContractAdapter
    private val binding by viewBinding(FragmentContractsListingBinding::bind)
    private val viewModel: ContractsListingViewModel by fragmentViewModel()
    private val filterViewModel: OrderFilterViewModel by fragmentViewModel()

    /**
     * Set in onCreateOptionsMenu; the filter click handlers read it, and they only exist once the
     * menu has been inflated.
     */
    private lateinit var menuItemFilter: MenuItem
    private lateinit var cartCount: TextView
    /**
     * Rendering is driven by the LiveData observer in observeViewModels, so the Mavericks callback
     * does nothing.
     */
    override fun invalidate() = Unit
    @Inject
    lateinit var resourceProvider: LokaliseStringProvider

    override fun getScreenName(): String = "CONTRACTS"
    /**
     * Reloads the first page with the current filter; handleFilterState also calls it when a
     * filter changes.
     */
    override fun onBackClicked() {
        viewModel.getContracts(1)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.contracts_menu, menu)
        menuItemFilter = menu.findItem(R.id.menu_button_filter)
        // The menu's action view must be a FrameLayout containing filter_button and cart_badge,
        // otherwise this cast or the later lookups fail.
        val actionView = menuItemFilter.actionView as FrameLayout
        val button = actionView.findViewById<ImageButton>(R.id.filter_button)
        cartCount = actionView.findViewById(R.id.cart_badge)
        button.setOnClickListener { onFilterClick(it) }
        // Because the item has a custom action view, taps land on these views, so both the button
        // and its container forward to onOptionsItemSelected to open the dialog.
        actionView.setOnClickListener { onFilterButtonClick(it) }
        withState(filterViewModel) {
            cartCount.text = it.activeFilters.toString()
            // Zero active filters hides the badge; for example 3 active filters shows "3".
            cartCount.visibility = if (it.activeFilters < 1) View.GONE else View.VISIBLE
        }
    }

    private fun onFilterClick(view: View) {
        onOptionsItemSelected(menuItemFilter)
    }

    private fun onFilterButtonClick(view: View) {
        onOptionsItemSelected(menuItemFilter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_button_filter -> {
                OrderFilterDialog.newInstance().show(
                    childFragmentManager,
                    "FILTER_DIALOG"
                )
                true
            }

            else -> {
                true
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupContractsList()
        setupStatesView()
        observeViewModels()
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.title = getString(R.string.contracts_title)
    }

    private fun setupContractsList() {
        contractsAdapter = ContractAdapter(resourceProvider)
        binding.recyclerView.apply {
            adapter = contractsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, replacing or appending items does not animate.
            itemAnimator = null
        }
        contractsAdapter.setLoadMoreEnabled(true)
        contractsAdapter.setPageInfo(
            object : PageInfo {
                // Read from the view model state on every call, so the page count stays current
                // after each reload.
                override fun getTotalPages(): Int = withState(viewModel) { it.totalContractPages }
                override fun getVisibleThreshold(): Int = 2
            }
        )
        // The adapter supplies the page number to load, which goes straight to getContracts.
        contractsAdapter.setLoadMoreListener {
            loadPage(it)
        }

        contractsAdapter.setItemClickListener(
            object : ItemConsumer() {
                override fun consume(
                    adapter: PagedRecyclerAdapter<*>?,
                    position: Int
                ) {
                    // A null adapter or null item means no navigation; an item that is not a
                    // JobContract would make the cast throw.
                    val contract = adapter?.getItems()?.get(position) as JobContract?
                    contract?.let {
                        startActivity(
                            ContractDetailActivity.createIntent(
                                requireContext(),
                                it.contractUid
                            )
                        )
                    }
                }
            }
        )
    }

    private fun loadPage(currentPage: Int) {
        viewModel.getContracts(currentPage)
    }

    private fun setupStatesView() {
        binding.defaultStatesView.setRetryListener(
            object : DefaultStatesView.RetryListener {
                override fun onRetry() {
                    viewModel.getContracts(1)
                }
            }
        )
        // The refresh spinner is cleared in renderListingState once the state is no longer
        // Loading.
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
    }

    private fun onRefresh() {
        viewModel.getContracts(1)
    }

    private fun observeViewModels() {
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) {
            renderListingState(it)
        }
        filterViewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) {
            handleFilterState(it)
        }
    }

    private fun renderListingState(state: ContractsViewState) {
        // Keeps the swipe spinner visible while a load is in progress.
        if (state.screenLceState !is PageState.Loading) {
            hideRefreshing()
        }
        // Page 1 resets the adapter and replaces its items; any other page advances the adapter
        // and appends, so pageNo 3 adds its contracts after those from pages 1 and 2.
        binding.defaultStatesView.showResourceState(state.screenLceState) {
            updateTitle(state.totalContractRecords)
            if (state.screenLceState.pageNo != 1) {
                contractsAdapter.nextPage()
                contractsAdapter.addItems(state.contracts, false)
            } else {
                contractsAdapter.reset()
                contractsAdapter.nextPage()
                contractsAdapter.updateContracts(state.contracts)
            }
        }
        // Error states are also reported to the adapter, and Empty restores the title without a
        // count.
        when (state.screenLceState) {
            is PageState.Error -> {
                contractsAdapter.onLoadFailed(2)
            }

            is PageState.OfflineError -> {
                contractsAdapter.onLoadFailed(3)
            }

            is PageState.Empty -> {
                binding.toolbar.title = getString(R.string.contracts_title)
            }

            else -> Unit
        }
    }

    /**
     * The filter is stored before the reload so the page-one request uses it; invalidating the
     * menu re-runs onCreateOptionsMenu, which refreshes the badge count.
     */
    private fun handleFilterState(effect: OrderFilterEffect) {
        if (effect is OrderFilterEffect.FilterApplied) {
            requireActivity().invalidateOptionsMenu()
            viewModel.contractsSortAndFilter = effect.filter
            viewModel.getContracts(1)
        } else if (effect is OrderFilterEffect.FilterChanged) {
            requireActivity().invalidateOptionsMenu()
            viewModel.contractsSortAndFilter = effect.filter
            onBackClicked()
        }
    }

    /**
     * A total of 12 gives the counted title formatted with 12; zero or less gives the plain title.
     */
    private fun updateTitle(total: Int) {
        if (total > 0) {
            binding.toolbar.title = getString(R.string.contracts_title_with_count, total)
        } else {
            binding.toolbar.title = getString(R.string.contracts_title)
        }
    }

    private fun hideRefreshing() {
        // Only writes isRefreshing when the spinner is actually showing.
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    companion object
}
