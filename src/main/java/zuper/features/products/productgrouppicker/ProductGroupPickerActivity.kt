/*
 * Shows a paged, searchable list of product groups and returns the user's picked products or
 * estimate items to the caller. onCreate wires the list, the LiveData observers and the buttons,
 * then loads the first page through the view model's shared query object. Paging, search and back
 * navigation all edit that query and reload it, and page 1 results replace the list. Tapping a row
 * loads that group's detail and opens a picker dialog. The same loading dialog covers the detail
 * and selection states. On confirm, the intent action chosen at launch decides which extra carries
 * the result.
 */
package zuper.features.products.productgrouppicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import pagination.PageInfo
import co.zuper.dialogs.LoadingDialog
import estimate.SelectedEstimateItem
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import binding.ProductGroupPickerFragment
import app.helpers.LokaliseStringProvider
import app.inventory.SelectedProduct
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import product.group.ProductGroup
import product.group.ProductGroupDetail
import productgroups.ProductGroupPickerViewModel
import productgroups.ProductGroupsAdapter
import resource.Resource
import resource.ResourceStatus
import app.resources2.LayoutIds2
import resources.MenuIds
import resources.StringIds
import app.resources2.ViewIds
import app.search.queryTextChanges
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.products.databinding.ActivityProductGroupPickerBinding

class ProductGroupPickerActivity : BaseActivity(LayoutIds2.activityProductGroupPicker) {

    private lateinit var viewModel: ProductGroupPickerViewModel
    private lateinit var productGroupsAdapter: ProductGroupsAdapter

    @Inject
    lateinit var resourceProvider: LokaliseStringProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Never read in this class; it is only reset to false when the search view detaches.
     */
    private var searchFocused = false
    /**
     * True only while the search view is attached, so typed queries are ignored once search is
     * closed.
     */
    private var searchAttached = false
    private var filterDialog: ProductGroupPickerFragment? = null

    private val binding: ActivityProductGroupPickerBinding by activityViewBinding(ActivityProductGroupPickerBinding::bind)

    /**
     * Row of the last tapped group; it stays -1 until a row is clicked, and toggleSelectedGroup
     * indexes the adapter with it.
     */
    private var selectedPosition = -1

    /**
     * Copied from the launch intent in setupToolbar and compared against the companion constants
     * in finishWithSelection.
     */
    private var pickerAction: String? = null

    /**
     * Built lazily and not cancelable, so the user cannot dismiss it while a detail or selection
     * request is running.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setTitle(StringIds.loadingTitle).setMessage(StringIds.loadingMessage)
            .setCancelable(false).build()
    }

    companion object {
        /**
         * Intent actions for the two entry points; each one picks a different result extra when
         * the picker finishes.
         */
        private const val ESTIMATE_INVOICE_PICKER: String = "ESTIMATE_INVOICE_PICKER"
        private const val JOB_PRODUCT_PICKER: String = "JOB_PRODUCT_PICKER"

        fun createDorvaVanPickerIntent(context: Context): Intent {
            return Intent(context, ProductGroupPickerActivity::class.java).apply {
                action = ESTIMATE_INVOICE_PICKER
            }
        }

        fun createJobProductPickerIntent(context: Context): Intent {
            return Intent(context, ProductGroupPickerActivity::class.java).apply {
                action = JOB_PRODUCT_PICKER
            }
        }
    }

    override fun getScreenName(): String {
        return "PRODUCT_GROUP_PICKER"
    }
    override fun shouldTrackScreen() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ProductGroupPickerViewModel::class.java)
        setupToolbar()
        setupProductGroupList()
        observeViewModel()
        setupClickListeners()
        reloadProducts()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = resources.getString(StringIds.productGroupsTitle)
        // Stored here because onCreate always runs setupToolbar before any confirm click can reach
        // finishWithSelection.
        pickerAction = intent.action
    }

    private fun reloadProducts() {
        viewModel.loadProductGroups(viewModel.productGroupQuery())
    }

    /**
     * Selections are read from the view model. If the action matches neither constant, the
     * activity finishes without calling setResult.
     */
    private fun finishWithSelection() {
        if (pickerAction == ESTIMATE_INVOICE_PICKER) {
            setResult(
                Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(
                    "SELECTED_ESTIMATE_ITEMS",
                    ArrayList(viewModel.selectedEstimateItems())
                )
            )
        } else if (pickerAction == JOB_PRODUCT_PICKER) {
            setResult(
                Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(
                    "SELECTED_PRODUCTS",
                    ArrayList(viewModel.selectedProducts())
                )
            )
        }
        finish()
    }

    private fun setupProductGroupList() {
        productGroupsAdapter = ProductGroupsAdapter(resourceProvider).apply {
            setLoadMoreEnabled(true)
            // Reports the view model's current page as the total, so the adapter asks for more
            // while it is within 2 rows of the end.
            setPageInfo(object : PageInfo {
                override fun getTotalPages(): Int {
                    return viewModel.currentPage()
                }

                override fun getVisibleThreshold(): Int {
                    return 2
                }
            })
            // The adapter passes in the page number it wants, and selectProductGroup loads that
            // page.
            setLoadMoreListener {
                selectProductGroup(it)
            }
        }

        binding.recyclerView.apply {
            adapter = productGroupsAdapter
            layoutManager = LinearLayoutManager(this@ProductGroupPickerActivity)
            // With no item animator, the notifyItemChanged call from toggleSelectedGroup redraws
            // the row in place.
            itemAnimator = null
        }

        productGroupsAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
                // The tapped position is recorded before the detail request, so a later selection
                // success toggles this row.
                val productGroup = adapter?.items?.get(position) as ProductGroup
                selectedPosition = position
                viewModel.loadProductGroupDetail(productGroup.productGroupUid)
            }
        })
    }

    /**
     * Changes the page on the shared query, so any search text already set there stays in effect.
     */
    private fun selectProductGroup(page: Int) {
        viewModel.productGroupQuery().setPage(page)
        viewModel.loadProductGroups(viewModel.productGroupQuery())
    }

    private fun setupClickListeners() {
        binding.statesView.retryButton.setOnClickListener(retryClickListener())
        binding.statesView.offlineRetryButton.setOnClickListener(retryClickListener())
        binding.button.setOnClickListener(this::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        finishWithSelection()
    }

    private fun observeViewModel() {
        viewModel.productGroups().observe(this) { handleProductGroupsState(it) }
        viewModel.productGroupDetail().observe(this) { handleFilterState(it) }
        viewModel.groupSelection().observe(this) { handleSelectionState(it) }
    }

    /**
     * Drives the list: the binding gets every state for the status views, and only results change
     * the adapter's contents.
     */
    private fun handleProductGroupsState(resource: Resource<*>?) {
        resource?.let {
            binding.setModel(it)
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A page-1 result comes from a first load, a new search or a cleared search,
                    // so the old rows are dropped instead of appended to.
                    if (it.page == 1) {
                        productGroupsAdapter.reset()
                    }
                    productGroupsAdapter.nextPage()
                    productGroupsAdapter.addItems(it.data as List<ProductGroup>?, false)
                }
                ResourceStatus.ERROR -> {
                    // ERROR and OFFLINE_ERROR pass different codes to the adapter, 2 and 3.
                    productGroupsAdapter.onLoadFailed(2)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    productGroupsAdapter.onLoadFailed(3)
                }
                else -> {}
            }
        }
    }

    /**
     * Handles the tapped group's detail; on success it opens the product picker dialog for that
     * group.
     */
    private fun handleFilterState(resource: Resource<*>?) {
        resource?.let {
            when (it.status) {
                ResourceStatus.LOADING -> loadingDialog.show()
                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()

                    val productGroupDetail = it.data as ProductGroupDetail?
                    if (productGroupDetail == null || productGroupDetail.associatedProducts.isNullOrEmpty()) {
                        return
                    }
                    // A single dialog instance is reused across taps. The isAdded check stops a
                    // second show while it is already on screen.
                    if (filterDialog == null) {
                        filterDialog = ProductGroupPickerFragment()
                    }
                    filterDialog?.let { filterDialog ->
                        if (!filterDialog.isAdded) {
                            // The name and uid are force-unwrapped, so a detail that has products
                            // but is missing either field throws here.
                            filterDialog.setGroup(
                                productGroupDetail.productGroupName!!,
                                productGroupDetail.productGroupUid!!,
                                productGroupDetail.associatedProducts!!
                            )
                            filterDialog.show(supportFragmentManager, null)
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.show(
                        this,
                        getString(StringIds.errorMessage),
                        Toast.LENGTH_SHORT
                    )
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.show(
                        this,
                        getString(StringIds.offlineMessage),
                        Toast.LENGTH_SHORT
                    )
                }
                ResourceStatus.EMPTY -> {
                    loadingDialog.dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * Reacts to a group selection request; on success it flips the selected state of the row at
     * selectedPosition.
     */
    private fun handleSelectionState(resource: Resource<*>?) {
        resource?.let {
            when (it.status) {
                ResourceStatus.LOADING -> loadingDialog.show()
                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()
                    toggleSelectedGroup()
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.show(
                        this,
                        getString(StringIds.errorMessage),
                        Toast.LENGTH_SHORT
                    )
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.show(
                        this,
                        getString(StringIds.offlineMessage),
                        Toast.LENGTH_SHORT
                    )
                }
                ResourceStatus.EMPTY -> {
                    loadingDialog.dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * Turns typed text into a first-page search. The first emitted value is skipped, then input
     * waits for 500 ms of quiet, and repeats of the same text are dropped.
     */
    private fun setupSearchListener(menu: Menu, searchView: SearchView) {
        val queryTextChanged = searchView.queryTextChanges()
        queryTextChanged
            .map { query -> query.toString() }
            .drop(1)
            .debounce(500)
            .distinctUntilChanged()
            .onEach { searchQuery ->
                if (searchAttached) {
                    // Page 1 makes handleProductGroupsState reset the adapter, so results replace
                    // the rows shown before the search.
                    viewModel.productGroupQuery().setSearchText(searchQuery)
                    viewModel.productGroupQuery().setPage(1)
                    viewModel.loadProductGroups(viewModel.productGroupQuery())
                }
            }
            .launchIn(this.lifecycleScope)

        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                searchAttached = true
                // While search is open, only the search item stays in the menu.
                menu.showOnlyMenuItem(searchView.id)
            }

            // Closing search clears the text and reloads page 1 of the full list, then brings back
            // every menu item.
            override fun onViewDetachedFromWindow(v: View) {
                searchAttached = false
                viewModel.productGroupQuery().setSearchText(null)
                viewModel.productGroupQuery().setPage(1)
                viewModel.loadProductGroups(viewModel.productGroupQuery())
                searchFocused = false
                menu.showAllMenuItems()
            }
        })
    }

    /**
     * Requires selectedPosition to point at a ProductGroup row; if no row has been tapped, it is
     * still -1 and the index is out of range.
     */
    private fun toggleSelectedGroup() {
        val currentProductGroup = productGroupsAdapter.items[selectedPosition] as ProductGroup
        (productGroupsAdapter.items[selectedPosition] as ProductGroup).isSelected =
            !currentProductGroup.isSelected
        productGroupsAdapter.notifyItemChanged(selectedPosition)
    }

    /**
     * Public entry point: it adds both lists to the view model, marks the tapped group as
     * selected, and finishes right away with the result.
     */
    fun addSelectedItems(
        selectedProducts: List<SelectedProduct>,
        selectedEstimateItems: List<SelectedEstimateItem>
    ) {
        // The products and the estimate items are both stored, but finishWithSelection returns
        // only the list that matches the launch action.
        selectedProducts.forEach { viewModel.addSelectedProduct(it) }
        selectedEstimateItems.forEach { viewModel.addSelectedEstimateItem(it) }
        toggleSelectedGroup()
        finishWithSelection()
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Reloads with the current query after the base back handling.
        reloadProducts()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.searchMenu, menu)

        // The cast assumes the inflated menu has an action-search item whose action view is a
        // SearchView.
        val searchItem: SearchView =
            menu.findItem(ViewIds.actionSearch)?.actionView as SearchView
        // Each menu creation starts one more query-text collection, and each one lasts until the
        // activity is destroyed.
        setupSearchListener(menu, searchItem)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is routed through the back handling before the base class sees
        // the item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
