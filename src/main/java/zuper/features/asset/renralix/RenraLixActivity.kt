/*
 * Lets the user pick one asset from a paged, searchable list and return it to the caller as the
 * "ASSET_OBJ" extra with RESULT_OK. Filter state lives in RenraLixViewModel: the customer,
 * organization and property chips, the search box and the back action each change the filter or
 * page and then call setCurrentPage(1). observeAssets feeds each resource the view model publishes
 * into AssetAdapter, clearing old rows when page 1 arrives. The adapter's load-more callback asks
 * for later pages. A tapped asset opens a detail dialog, and the dialog's action or the FAB
 * finishes the screen with the selected asset.
 */
package zuper.features.asset.renralix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import renralix.AssetAdapter
import renralix.RenraLixViewModel
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.config2.ConfigManager
import app.config2.ModuleType
import app.di.dispatch.JobDetailFragment
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import pagination.PageInfo
import resource.ResourceStatus
import app.search.queryTextChanges
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.asset.R
import zuper.features.asset.databinding.ActivityAssetPickerBinding
import app.includes.R as IncludesR
import javax.inject.Inject

class RenraLixActivity : BaseActivity(R.layout.activity_asset_picker) {

    companion object {
        /**
         * Any of the three uids may be null. Each key written here is read back by the matching
         * lazy property below, and a null uid hides its filter chip.
         */
        fun createIntent(context: Context, customerUid: String?, orgUid: String?, propertyUid: String?): Intent {
            return Intent(context, RenraLixActivity::class.java).apply {
                putExtra("ARGS_CUSTOMER_UID", customerUid)
                putExtra("ARGS_ORGANIZATION_UID", orgUid)
                putExtra("ARGS_PROPERTY_UID", propertyUid)
            }
        }
    }

    /**
     * Must be injected before onCreate builds the view model from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configManager: ConfigManager
    private lateinit var viewModel: RenraLixViewModel

    private val binding: ActivityAssetPickerBinding by activityViewBinding(ActivityAssetPickerBinding::bind)
    private lateinit var assetAdapter: AssetAdapter
    private val customerUid by lazy { intent.getStringExtra("ARGS_CUSTOMER_UID") }
    private val organizationUid by lazy { intent.getStringExtra("ARGS_ORGANIZATION_UID") }
    private val propertyUid by lazy { intent.getStringExtra("ARGS_PROPERTY_UID") }

    /**
     * Set once a debounced query has been applied, so that closing the search view clears the
     * query and reloads only when a search actually changed the filter.
     */
    private var searchActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model has to exist before setupViews, because setupViews already writes the
        // customer filter into it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RenraLixViewModel::class.java)
        // setupViews checks the customer chip before setupListeners attaches the chip listeners,
        // so that check does not run applyChipFilters. The customer filter is therefore set
        // directly inside setupViews.
        setupViews()
        setupListeners()
        setupAdapter()
        observeAssets()
        // Requests the first page only after the filter from setupViews is in place, so the first
        // load is already filtered by customer when a customer uid was passed.
        viewModel.setCurrentPage(1)
    }

    override fun getScreenName() = "ASSET_PICKER"

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The cast is unchecked: it fails if the menu is null or menuSearch has no SearchView
        // action view.
        setupSearchListener(menu, menu?.findItem(R.id.menuSearch)?.actionView as SearchView)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // Goes through onBackPressed first and still returns super's result for the home item.
            onBackPressed()
            super.onOptionsItemSelected(item)
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Resets paging to the first page after the base back handling has run.
        viewModel.setCurrentPage(1)
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.library)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.stateLayout.ivIcon.setImageResource(R.drawable.ic_asset_no_results)
        binding.stateLayout.tvMessage.text = resources.getString(R.string.no_library_items)

        // A customer uid starts with its chip visible and checked. The organization and property
        // chips are only shown, never pre-checked, and also need their module enabled in
        // ConfigManager.
        if (customerUid != null) {
            binding.chipFilterCustomer.visibility = View.VISIBLE
            binding.chipGroupFilters.check(R.id.chipFilterCustomer)
            viewModel.setFilter(viewModel.getFilter().copy(customerUid = customerUid))
        } else {
            binding.chipFilterCustomer.visibility = View.GONE
        }

        binding.chipFilterOrganization.visibility =
            if (organizationUid != null && configManager.isModuleEnabled(ModuleType.ORGANIZATION)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.chipFilterProperty.visibility =
            if (propertyUid != null && configManager.isModuleEnabled(ModuleType.PROPERTY)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The whole chip group is hidden only when both the organization and property chips are
        // hidden, whatever the customer chip's visibility.
        if (binding.chipFilterOrganization.visibility != View.VISIBLE && binding.chipFilterProperty.visibility != View.VISIBLE) {
            binding.chipGroupFilters.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        assetAdapter = AssetAdapter(Glide.with(this)).apply { setLoadMoreEnabled(true) }
        // Tapping a row opens a detail dialog for that asset. Only the dialog's action stores the
        // asset as selected and returns it, using the same extra key as onDoneClicked.
        assetAdapter.setItemClickListener(object : ItemConsumer() { override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
            val selectedAsset = (adapter as AssetAdapter).getItem(position)
            val jobDetailFragment = JobDetailFragment.create(selectedAsset)
            jobDetailFragment.setListener(object : JobDetailFragment.JobDetailListener {
                override fun onAction() {
                    viewModel.setSelectedAsset(selectedAsset)
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("ASSET_OBJ", viewModel.getSelectedAsset())
                    })
                    finish()
                }
            })
            jobDetailFragment.show(supportFragmentManager, "ASSET_PICKER_ASSET_DETAIL_DIALOG")
        } })
        assetAdapter.setPageInfo(object : PageInfo {
            override fun getVisibleThreshold(): Int =
                2
            override fun getTotalPages(): Int =
                viewModel.getCurrentPage()
        })
        // The adapter reports the page it wants next, and the view model loads it. Results come
        // back through observeAssets.
        assetAdapter.setLoadMoreListener { newPage -> viewModel.setCurrentPage(newPage) }
        binding.recyclerProperties.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Item animations are turned off for the list.
        binding.recyclerProperties.itemAnimator = null
        binding.recyclerProperties.adapter = assetAdapter
    }

    private fun setupListeners() {
        binding.recyclerProperties.hideKeyboardOnScroll()
        binding.stateLayout.btnErrorAction.setOnClickListener(retryClickListener())
        binding.stateLayout.btnRetryAction.setOnClickListener(retryClickListener())
        binding.fab.setOnClickListener { onDoneClicked(it) }
        binding.chipFilterCustomer.setOnCheckedChangeListener { _, _ -> applyChipFilters() }
        binding.chipFilterOrganization.setOnCheckedChangeListener { _, _ -> applyChipFilters() }
        binding.chipFilterProperty.setOnCheckedChangeListener { _, _ -> applyChipFilters() }
    }

    private fun onDoneClicked(view: View?) {
        // Without a selection the screen stays open and shows a long snackbar whose text may wrap
        // to at most five lines. Otherwise it finishes with RESULT_OK.
        if (viewModel.getSelectedAsset() == null) {
            val root = binding.root
            val message = root.resources.getString(R.string.no_items_selected)
            val severity = Severity.DEFAULT
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (severity == Severity.ERROR) {
                snackbar.setBackgroundTint(root.resources.getColor(IncludesR.color.colorError))
                snackbar.setActionTextColor(root.resources.getColor(IncludesR.color.white))
            }
            val snackbarText = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            snackbarText?.maxLines = 5
            snackbar.show()
        } else {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("ASSET_OBJ", viewModel.getSelectedAsset())
            })
            finish()
        }
    }

    private fun applyChipFilters() {
        // Rebuilds the three uid filters from scratch while keeping the rest of the filter, such
        // as the query. For example, with the customer and property chips checked, the filter ends
        // up with customerUid and propertyUid set and organizationUid null.
        viewModel.setFilter(
                viewModel.getFilter().copy(
                        customerUid = null,
                        organizationUid = null,
                        propertyUid = null
                )
        )
        // A checked chip copies in its lazily read uid, which can still be null if that extra was
        // absent.
        binding.chipGroupFilters.checkedChipIds.forEach { chipId ->
            when (chipId) {
                R.id.chipFilterCustomer -> viewModel.setFilter(viewModel.getFilter().copy(customerUid = customerUid))
                R.id.chipFilterOrganization -> viewModel.setFilter(viewModel.getFilter().copy(organizationUid = organizationUid))
                R.id.chipFilterProperty -> viewModel.setFilter(viewModel.getFilter().copy(propertyUid = propertyUid))
            }
        }
        // Reloads from page 1 after every chip change, including when no chip stays checked.
        viewModel.setCurrentPage(1)
    }

    private fun observeAssets() {
        viewModel.getAssets().observe(this) { resource ->
            binding.viewModel = resource
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // A page-1 result means the filter or query was reset, so earlier rows are
                    // cleared before the new ones are appended. Later pages are simply added.
                    if (resource.page == 1 && !assetAdapter.isEmpty2()) {
                        assetAdapter.reset()
                    }
                    assetAdapter.nextPage()
                    assetAdapter.addItems(resource.data, false)
                }
                // The two failure statuses call onLoadFailed with different arguments. Any other
                // status changes only the bound resource.
                ResourceStatus.ERROR -> assetAdapter.onLoadFailed(2)
                ResourceStatus.OFFLINE_ERROR -> assetAdapter.onLoadFailed(3)
                else -> {}
            }
        }
    }

    private fun setupSearchListener(menu: Menu?, searchView: SearchView) {
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // While the search view is attached, all other menu items are hidden. They are
            // restored when it detaches.
            override fun onViewAttachedToWindow(v: View) {
                menu?.showOnlyMenuItem(searchView.id)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Clears the query and reloads from page 1 only if a search was applied.
                if (searchActive) {
                    viewModel.setFilter(
                        viewModel.getFilter().copy(
                            query = null
                        )
                    )
                    viewModel.setCurrentPage(1)
                }
                searchActive = false
                menu?.showAllMenuItems()
            }
        })

        // The first emitted value is skipped. Later text must then rest for 500 ms and differ from
        // the last value handled. For example, typing "pump" quickly gives one filter update, not
        // four.
        searchView.queryTextChanges()
            .map { it.toString() }
            .drop(1)
            .debounce(500)
            .distinctUntilChanged()
            .onEach {
                searchActive = true
                viewModel.setFilter(
                    viewModel.getFilter().copy(
                        query = it
                    )
                )
                viewModel.setCurrentPage(1)
            }
            .launchIn(lifecycleScope)
    }
}
