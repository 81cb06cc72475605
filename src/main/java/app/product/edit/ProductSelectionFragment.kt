/*
 * Shows a paged, searchable product list for adding line items, backed by a view model scoped to
 * the hosting activity. onCreate gets the view model, and onViewCreated builds the adapter before
 * wiring the states view, the adapter and the observers, because each later step uses the adapter.
 * Loads go out through viewModel.loadProducts(page) and come back as Resource states in
 * handleProductsState, which clears the list on page 1 and appends on later pages. Search,
 * category changes and retry all restart from page 1, while add and remove taps either change a
 * quantity directly or open ProductDetailFragment.
 */
package app.product.edit

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.di.addlineitem.AddLineItemViewModel
import app.inventory.Product
import app.inventory.ProductCategory
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import pagination.PageInfo
import app.prefs.PreferencesHelper
import app.product.list.ProductAdapter
import app.product.list.ProductUpdateListener
import resource.Resource
import resource.ResourceStatus
import app.resources2.LayoutIds2
import app.resources2.MenuIds
import app.resources2.ViewIds
import app.search.queryTextChanges
import app.ui.binding3.FragmentProductSelectionBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.base.BaseFragment
import view.binding.fragmentViewBinding

/**
 * Passed to ProductAdapter as its ProductUpdateListener, so the add, remove and edit taps on rows
 * are handled by this fragment.
 */
class ProductSelectionFragment : BaseFragment(LayoutIds2.fragment_product_selection), ProductUpdateListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Obtained from the activity's ViewModelProvider, so the query, selections and page totals
     * outlive this fragment's view.
     */
    private lateinit var viewModel: AddLineItemViewModel
    private lateinit var productSelectionAdapter: ProductAdapter
    private var searchOpen: Boolean = false
    /**
     * True only while the search view is attached to the window, which gates the query flow so
     * text emitted while search is collapsed never triggers a load.
     */
    private var searchAttached = false
    /**
     * Holds the query collector so that a later onCreateOptionsMenu call cancels the old one
     * before starting another.
     */
    private var searchJob: Job? = null
    override fun isScreenTrackingEnabled(): Boolean = false
    private var currencyCode: String? = null
    private val binding by fragmentViewBinding(FragmentProductSelectionBinding::bind)

    companion object {
        val TAG: String = ProductSelectionFragment::class.java.simpleName
    }

    private fun setupStatesView() = binding.run {
        recyclerProducts.hideKeyboardOnScroll()
        // Retry always reloads from page 1, which clears any partial list when it succeeds.
        statesView.setOnRetryListener { viewModel.loadProducts(1) }
    }

    private fun setupAdapter() = binding.run {
        // The adapter and view model hold the same selections reference, which is assigned again
        // after every quantity update.
        productSelectionAdapter.selections = viewModel.selectedProducts
        productSelectionAdapter.setLoadMoreEnabled(true)
        productSelectionAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
            var product: Product = (adapter as ProductAdapter).getItem(position)
            ProductDetailFragment.newInstance(product, position)
                    .show(childFragmentManager, null)
            }
        })
        // The adapter reads the total page count and the threshold of 2 from this object when it
        // decides whether to call the load-more listener.
        productSelectionAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int = viewModel.productsTotalPages

            override fun getVisibleThreshold(): Int = 2
        })
        // The adapter supplies the page number to load, and the result comes back through
        // productsState.
        productSelectionAdapter.setLoadMoreListener { viewModel.loadProducts(it) }
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // With no item animator, the notifyItemChanged calls made after quantity changes redraw
        // rows without the default change animation.
        recyclerProducts.itemAnimator = null
        recyclerProducts.layoutManager = manager
        recyclerProducts.adapter = productSelectionAdapter
    }

    private fun setupObservables() {
        viewModel.productsState.observe(viewLifecycleOwner, { this.handleProductsState(it) })
        // The category is force-unwrapped, so a null value posted here throws.
        viewModel.selectedCategory.observe(viewLifecycleOwner, { this.handleMessage(it!!) })
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed
        // even though the view model lives on.
        viewModel.quantityUpdateEvents.asFlow()
                .onEach { position: Int ->
                    productSelectionAdapter.selections = viewModel.selectedProducts
                    // A position of -1 refreshes every row, while any other value such as 3
                    // redraws only row 3.
                    if (position == -1) productSelectionAdapter.notifyDataSetChanged() else productSelectionAdapter.notifyItemChanged(position)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleProductsState(resource: Resource<*>) {
        // The states view is updated for every status before the list itself changes.
        binding.setState(resource)
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // Page 1 means a new query or a reload, so old rows are cleared first, while page
                // 2 or later is appended after the rows already shown.
                if (resource.page == 1) {
                    if (!productSelectionAdapter.isEmpty2) productSelectionAdapter.reset()
                }
                productSelectionAdapter.nextPage()
                productSelectionAdapter.addItems(resource.data as List<Product>, false)
            }

            ResourceStatus.EMPTY -> {
                // An empty first page shows the filter so the user can change category, but an
                // empty later page changes nothing.
                if (resource.page == 1) viewModel.setFilterVisibility(true)
            }

            // 2 marks a failed load, 3 a failed load while offline
            ResourceStatus.ERROR -> productSelectionAdapter.onLoadFailed(2)
            ResourceStatus.OFFLINE_ERROR -> productSelectionAdapter.onLoadFailed(3)
            else -> {}
        }
    }

    private fun handleMessage(category: ProductCategory) {
        // Changing the category keeps the current keyword but restarts paging at page 1.
        viewModel.productQuery.productCategory = category.categoryUid
        viewModel.loadProducts(1)
    }

    private fun setupSearchListener(menu: Menu, searchView: SearchView) {
        searchJob?.cancel()
        // Drops the first emitted value, then waits 500 ms after the last keystroke and skips
        // repeats, so typing "ab" quickly loads once for "ab", and retyping the same query loads
        // nothing.
        searchJob = searchView.queryTextChanges()
                .map { it.toString() }
                .drop(1)
                .debounce(500L)
                .distinctUntilChanged()
                .onEach { query: String ->
                    if (searchAttached) {
                        viewModel.productQuery.keyword = query
                        viewModel.loadProducts(1)
                    }
                }
                .launchIn(lifecycleScope)
        // Attach and detach mark search being opened and closed, so they also drive the filter
        // visibility and which menu items are shown.
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                searchAttached = true
                viewModel.toggleFilterVisibility(true)
                menu.showOnlyMenuItem(searchView.id)
            }

            // Closing search clears the keyword and reloads page 1, so the unfiltered list comes
            // back.
            override fun onViewDetachedFromWindow(v: View) {
                searchAttached = false
                viewModel.productQuery.keyword = null
                viewModel.toggleFilterVisibility(true)
                viewModel.loadProducts(1)
                searchOpen = false
                menu.showAllMenuItems()
            }
        })
        searchView.setOnSearchClickListener { view: View? -> analyticsService.trackEvent("job_add_item_search_item") }
    }

    private fun showCustomItemDialog() {
        AddProductDialog.newInstance().show(childFragmentManager, null)
    }

    override fun onAddClick(product: Product, position: Int) {
        // Services carry no stock location, so their quantity changes with a null location.
        if (product.isService) {
            viewModel.incrementProductQuantity(product, product.productUid, position, null)
        } else if (!product.locationAvailability.isNullOrEmpty() && product.locationAvailability?.size != 1) {
            // A product stocked at two or more locations needs the user to choose one in the
            // detail dialog.
            ProductDetailFragment.newInstance(product, position)
                    .show(childFragmentManager, null)
        } else {
            // With one location its uid is used, and with none or a null list this gives null, so
            // a product with an empty location list is still incremented.
            val locationUid = product.locationAvailability?.firstOrNull()?.location?.locationUid
            viewModel.incrementProductQuantity(product, product.productUid, position, locationUid)
        }
    }

    override fun onRemoveClick(product: Product, position: Int) {
        if (product.isService) {
            viewModel.decrementProductQuantity(product.productUid, position, null)
        } else if (!product.locationAvailability.isNullOrEmpty() && product.locationAvailability?.size != 1) {
            // The same location rule applies as for adding: two or more locations open the dialog,
            // and one or none changes the quantity directly.
            ProductDetailFragment.newInstance(product, position)
                    .show(childFragmentManager, null)
        } else {
            val locationUid = product.locationAvailability?.firstOrNull()?.location?.locationUid
            viewModel.decrementProductQuantity(product.productUid, position, locationUid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(AddLineItemViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu first removes any items already added before this fragment's menu is
        // inflated.
        menu.clear()
        inflater.inflate(MenuIds.product_selection, menu)
        val menuItem = menu.findItem(ViewIds.action_search)
        val searchView = menuItem?.actionView as SearchView
        setupSearchListener(menu, searchView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == ViewIds.action_scan) {
            analyticsService.track("job_add_item_scan") {
                put("SCREEN", "PRODUCT_SELECTION")
            }
            // offer posts true to refreshEvents without suspending, and returning true marks the
            // item as handled.
            viewModel.refreshEvents.offer(true)
            return true
        } else if (id == ViewIds.action_add_custom_item) {
            analyticsService.trackEvent("job_add_item_add_custom_item")
            showCustomItemDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The currency is read before the adapter is built because the adapter takes it in its
        // constructor.
        currencyCode = preferencesHelper.currency
        productSelectionAdapter = ProductAdapter(currencyCode, this)
        setupStatesView()
        setupAdapter()
        setupObservables()
    }

    override fun onEditClick(product: Product, position: Int) {
        // The row position is passed along so the view model can name the row that a later update
        // affects.
        viewModel.editProduct(product.productUid, position)
    }
}
