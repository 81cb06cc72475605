/*
 * Shows a paged, filterable list of assets with pull-to-refresh, retry and a code scanner that
 * opens an asset's detail screen. onViewCreated sets up the toolbar, recycler and refresh
 * listeners, then observes three flows. Listing state from AssetsListingViewModel drives
 * renderAssets. Filter effects from AssetFilterViewModel store the new sort and filter and reload
 * page 1. Listing effects open an asset's detail or show an error. Every list request goes through
 * viewModel.getAssets(page), and a scan result is parsed into a UID for getAssetDetails, whose
 * outcome returns as an effect.
 */
package app.assets

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import co.zuper.android.view.DefaultStatesView
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import ui.base.BaseFragment
import ui.base.PageState
import app.chat.showResourceState
import view.binding.fragmentViewBinding
import app.jobs2.JobAsset
import app.helpers.CodeParser
import app.helpers.LokaliseStringProvider
import app.ids.core.R
import app.presenter2.AssetFilterDialog
import app.presenter2.AssetFilterEvent
import app.presenter2.AssetFilterViewModel
import app.paging.PagedRecyclerAdapter
import app.ui.binding5.FragmentAssetsListingBinding
import app.listeners2.ItemConsumer
import pagination.PageInfo
import zuper.features.asset.assetdetail.AssetDetailActivity
import javax.inject.Inject
import zuper.features.shared.barcodescanner.CodeScannerActivity

class AssetsListingFragment : BaseFragment(R.layout.fragment_assets_listing), MavericksView {
    private lateinit var assetsAdapter: AssetListAdapter
    /**
     * Assigned only in onCreateOptionsMenu, so the filter click handlers depend on the options
     * menu having been created.
     */
    private lateinit var menuItemFilter: MenuItem
    /**
     * Badge next to the filter button that shows how many filters are active.
     */
    private lateinit var cartCount: TextView
    @Inject
    lateinit var resourceProvider: LokaliseStringProvider
    private val binding by fragmentViewBinding(FragmentAssetsListingBinding::bind)
    private val viewModel: AssetsListingViewModel by fragmentViewModel()
    private val filterViewModel: AssetFilterViewModel by fragmentViewModel()
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    private val scannerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onScanResult(it)
    }
    /**
     * Built on first access and not cancelable, so only a state with showLoadingDialog set to
     * false removes it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle(R.string.loading)
            .setMessage(R.string.please_wait)
            .showProgress(true, 0)
            .build()
    }

    override fun getScreenName(): String = "ASSETS"

    /**
     * Left empty because rendering is driven by the stateFlow observer in observeState rather than
     * by Mavericks invalidation.
     */
    override fun invalidate() {}

    /**
     * Reloads the first page, and ResetFilters also reuses this path.
     */
    override fun onBackClicked() {
        viewModel.getAssets(1)
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.title = getString(R.string.assets_title)
    }

    private fun setupRecycler() {
        assetsAdapter = AssetListAdapter(resourceProvider)

        binding.recycler.apply {
            adapter = assetsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
        }
        assetsAdapter.setLoadMoreEnabled(true)
        // Total pages is read from the view model's current state on every call, so the adapter
        // sees updates without being reconfigured; the visible threshold of 2 is passed to the
        // adapter's load-more logic.
        assetsAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int = withState(viewModel) {
                it.totalAssetPages
            }

            override fun getVisibleThreshold(): Int = 2
        })
        // The adapter supplies the page number to fetch, which becomes a getAssets call.
        assetsAdapter.setLoadMoreListener {
            onPageSelected(it)
        }

        assetsAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
                (adapter?.items?.get(position) as JobAsset?)?.let {
                    startActivity(AssetDetailActivity.createIntent(requireContext(), it.assetUid))
                }
            }
        })
    }

    private fun setupRefreshAndStates() {
        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

        // Retry from the error or empty view restarts at page 1.
        binding.defaultStatesView.setListener(object : DefaultStatesView.Listener {
            override fun onRetry() {
                viewModel.getAssets(1)
            }
        })
    }

    private fun observeState() {
        // Collecting through viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding is never touched afterwards.
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            renderAssets(state)
        }
        filterViewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) { event ->
            handleCartState(event)
        }

        viewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }

    private fun onPageSelected(page: Int) {
        viewModel.getAssets(page)
    }

    private fun onRefresh() {
        viewModel.getAssets(1)
    }

    /**
     * Renders the assets screen based on the provided state.
     *
     * @param state The current state used to render the screen.
     */
    private fun renderAssets(state: AssetViewState) {
        // Runs on every emission, so the dialog follows the showLoadingDialog flag.
        if (state.showLoadingDialog) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

        // Inside the callback, pageNo decides how the list changes: page 1 clears the adapter
        // first, so a refresh or filter change replaces old rows, while page 3 keeps the rows of
        // pages 1 and 2 and adds state.assets after them.
        binding.defaultStatesView.showResourceState(state.screenLceState) {
            stopRefreshing()
            setTitleCount(state.totalAssetRecords)
            when (state.screenLceState.pageNo) {
                1 -> {
                    assetsAdapter.reset()
                    assetsAdapter.nextPage()
                    assetsAdapter.updateAssets(state.assets)
                }
                else -> {
                    assetsAdapter.nextPage()
                    assetsAdapter.updateAssets(state.assets)
                }
            }
        }

        // Error and OfflineError pass different values to the adapter's failure handling, and
        // Empty restores the plain title because there is no count to show.
        when (state.screenLceState) {
            is PageState.Error -> assetsAdapter.onLoadFailed(2)
            is PageState.OfflineError -> assetsAdapter.onLoadFailed(3)
            is PageState.Empty -> { binding.toolbar.title = getString(R.string.assets_title) }
            else -> {}
        }
    }

    private fun handleCartState(event: AssetFilterEvent) {
        when (event) {
            is AssetFilterEvent.FilterStateChanged -> {
                // Rebuilding the options menu makes onCreateOptionsMenu re-read filterCount, which
                // refreshes the badge.
                requireActivity().invalidateOptionsMenu()
                // The filter is stored before the reload so that the page 1 request uses it.
                viewModel.setAssetsSortAndFilter(event.filter)
                viewModel.getAssets(1)
            }
            is AssetFilterEvent.ResetFilters -> {
                requireActivity().invalidateOptionsMenu()
                viewModel.setAssetsSortAndFilter(event.filter)
                // Goes through onBackClicked, which reloads page 1 with the reset filter.
                onBackClicked()
            }
            else -> {}
        }
    }

    private fun handleEvent(event: AssetEffect) {
        when (event) {
            is AssetEffect.RedirectToAssetDetail -> {
                openAssetDetail(event.assetUid)
            }
            is AssetEffect.FailedToFetchAssetDetail -> {
                // The OK button only closes the dialog, because onErrorDialogOk does nothing.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.error_message)
                    .setPositiveButton(R.string.ok, ::onErrorDialogOk)
                    .show()
            }
            is AssetEffect.ShowErrorMessage -> {
                // A long snackbar with error colours; the text view lookup lets longer messages
                // wrap up to five lines.
                val snackbar = Snackbar.make(
                    binding.root,
                    binding.root.resources.getString(event.stringRes),
                    Snackbar.LENGTH_LONG
                )
                snackbar.setBackgroundTint(
                    binding.root
                        .resources.getColor(app.includes.R.color.snackbar_error_background)
                )
                snackbar.setActionTextColor(
                    binding.root
                        .resources.getColor(app.includes.R.color.snackbar_action_text)
                )
                (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines = 5
                snackbar.show()
            }
            else -> {}
        }
    }

    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {}

    /**
     * Opens the asset detail screen for the given asset UID.
     *
     * @param uid The UID of the asset to be viewed in detail.
     */
    private fun openAssetDetail(uid: String) {
        startActivity(
            AssetDetailActivity.createIntent(requireContext(), uid)
        )
    }

    private fun onFilterClick(view: View) {
        // Sends the tap through onOptionsItemSelected, so tapping the action view opens the same
        // filter dialog as selecting the menu item.
        onOptionsItemSelected(menuItemFilter)
    }

    private fun onFilterLayoutClick(view: View) {
        onOptionsItemSelected(menuItemFilter)
    }

    private fun onScanResult(result: ActivityResult) {
        // The scanner returns the code under RESULT_CODE; with no data or a blank code, nothing is
        // requested.
        val code = result.data?.getStringExtra("RESULT_CODE")
        if (!code.isNullOrBlank()) {
            // A code without the module marker is used whole as the asset UID; otherwise only its
            // asset_uid value is used, and if that value is missing the scan is ignored.
            if (CodeParser.lacksModuleMarker(code)) {
                viewModel.getAssetDetails(code)
            } else {
                CodeParser.getValue(code, "asset_uid")?.let { viewModel.getAssetDetails(it) }
            }
        }
    }

    private fun stopRefreshing() {
        // Clears the spinner only when a refresh is in progress.
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun setTitleCount(count: Int) {
        // For example, a count of 12 formats assets_title_count with 12, while 0 falls back to the
        // plain title.
        if (count > 0) {
            binding.toolbar.title = getString(R.string.assets_title_count, count)
        } else {
            binding.toolbar.title = getString(R.string.assets_title)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_assets_listing, menu)
        menuItemFilter = menu.findItem(R.id.menu_button_filter)
        // The menu item's action layout must be a FrameLayout, or this cast throws.
        val menuLayout = menuItemFilter.actionView as FrameLayout
        val btnCart = menuLayout.findViewById<ImageButton>(R.id.filter_button)
        cartCount = menuLayout.findViewById(R.id.cart_badge)
        btnCart.setOnClickListener {
            onFilterClick(it)
        }
        menuLayout.setOnClickListener {
            onFilterLayoutClick(it)
        }
        // Reads the filter state once per menu build: a count of 0 hides the badge and 3 shows
        // "3".
        withState(filterViewModel) {
            cartCount.text = it.filterCount.toString()
            cartCount.visibility = if (it.filterCount < 1) View.GONE else View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_button_filter) {
            AssetFilterDialog.newInstance().show(childFragmentManager, "FILTER_DIALOG")
        } else if (item.itemId == R.id.menu_button_scan) {
            scannerLauncher.launch(CodeScannerActivity.createAllFormatsIntent(requireContext()))
        }
        // Returns true for every item, including unmatched ones, so the selection is always
        // reported as handled here.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecycler()
        setupRefreshAndStates()
        // Observation starts last so that assetsAdapter is assigned before renderAssets can run.
        observeState()
    }

    companion object
}
