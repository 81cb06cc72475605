/*
 * Shows a paged list of products and reloads it from page 1 whenever the filter, the sort order, a
 * pull-to-refresh or a result from the detail screen changes what should be shown. The view
 * model's resource LiveData drives all rendering: handleState updates the toolbar count, stops the
 * refresh spinner and hands new items to the adapter. The adapter asks for further pages through
 * onLoadMore, which reuses the current filter. Both dialogs receive the current filter, and each
 * calls back with an edited copy that replaces the filter field before a fresh page-1 load.
 */
package app.products.listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.PreferencesHelper
import app.resources2.DrawableIds
import app.resources2.LayoutIds2
import app.resources2.MenuIds
import app.resources2.StringIds
import app.resources2.ViewIds
import com.bumptech.glide.Glide
import javax.inject.Inject
import logging.Logger
import pagination.PageInfo
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import viewmodel.ProductsViewModel
import zuper.features.products.databinding.FragmentProductsBinding
import zuper.features.products.productdetail.ProductDetailActivity
import app.inventory.Product
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import app.inventory.ProductsFilter

class ProductListFragment : BaseFragment(LayoutIds2.fragmentProducts),
    CategoryFilterFragment.FilterListener,
    ProductSortDialogFragment.OnSortListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private val binding by fragmentViewBinding(FragmentProductsBinding::bind)
    private lateinit var viewModel: ProductsViewModel
    private lateinit var adapter: ProductListAdapter
    private lateinit var filterBadgeCountView: TextView
    /**
     * The single filter state shared by every load call and passed to both dialogs. It starts as a
     * default ProductsFilter.
     */
    private var filter: ProductsFilter = ProductsFilter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProductsViewModel::class.java)
        Logger.writer.log(viewModel.toString())
        setupToolbar()
        bindListeners()
        // setupAdapter must run before observeViewModel. A LiveData that already holds a value
        // delivers it as soon as it is observed, and handleState uses the lateinit adapter.
        setupAdapter()
        observeViewModel()
        viewModel.load(1, filter)
    }

    override fun getScreenName(): String {
        return "PRODUCTS"
    }

    /**
     * Reloads page 1 with the current filter. The swipe-refresh listener in bindListeners also
     * calls this.
     */
    override fun onBackClicked() {
        viewModel.load(1, filter)
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableIds.navigationIcon)
        binding.toolbar.title = getString(StringIds.productsTitle)
        binding.statesView.icon.setImageResource(DrawableIds.emptyStateIcon)
    }

    private fun onButtonMenuClick(menuItem: MenuItem?, v: View) {
        onOptionsItemSelected(menuItem!!)
    }

    private fun onLayoutMenuClick(menuItem: MenuItem?, v: View) {
        onOptionsItemSelected(menuItem!!)
    }

    private fun bindListeners() {
        binding.swipeRefresh.setOnRefreshListener { onBackClicked() }
        binding.statesView.primaryButton.setOnClickListener(clickListener)
        binding.statesView.secondaryButton.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        viewModel.resource.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { resource -> this@ProductListFragment.handleState(resource) })
    }

    private fun handleState(resource: Resource<List<Product>>?) {
        if (resource == null) return
        // binding.model is set for every non-null resource, whatever its status, so the layout
        // bindings always see the latest one.
        binding.model = resource
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                binding.toolbar.title = getString(StringIds.productsTitleWithCount, resource.total.toString())
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                }
                // A SUCCESS carrying a null or empty list still updates the title and stops
                // refreshing, but leaves the adapter's items unchanged.
                if (resource.data == null) return
                if (!resource.data.isEmpty()) {
                    // A page-1 result replaces the current items instead of adding to them. For
                    // example, if the adapter holds 40 items and a filter change returns 20 for
                    // page 1, the list scrolls to the top, the 40 items are cleared, and then the
                    // 20 are added.
                    if (resource.page == 1) {
                        if (!adapter.isEmpty2()) {
                            binding.recyclerView.smoothScrollToPosition(0)
                            adapter.reset()
                        }
                    }
                    adapter.nextPage()
                    adapter.addItems(resource.data, false)
                }
            }

            ResourceStatus.ERROR -> {
                binding.swipeRefresh.isRefreshing = false
                adapter.onLoadFailed(2)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                binding.swipeRefresh.isRefreshing = false
                adapter.onLoadFailed(3)
            }
            // EMPTY only restores the plain title. It does not clear the adapter.
            ResourceStatus.EMPTY -> {
                binding.swipeRefresh.isRefreshing = false
                binding.toolbar.title = getString(StringIds.productsTitle)
            }
            else -> {}
        }
    }

    private fun onLoadMore(page: Int) {
        viewModel.load(page, filter)
    }

    private fun setupAdapter() {
        adapter =
            ProductListAdapter(Glide.with(this), preferencesHelper.productListPreference())
        adapter.setLoadMoreEnabled(true)
        adapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.itemCount()
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        // Each page number the adapter requests is loaded with whatever filter is current at that
        // moment.
        adapter.setLoadMoreListener { page -> this@ProductListFragment.onLoadMore(page) }
        adapter.setItemClickListener(object : ItemConsumer() {
          override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
            // The clicked row is cast to Product, and its uid, name and uom travel as extras.
            // Request code 212 is the one onActivityResult checks before it reloads.
            val product = adapter.items[position] as Product
            val i = Intent(context, ProductDetailActivity::class.java)
            i.putExtra("PRODUCT_UID", product.productUid)
            i.putExtra("PRODUCT_NAME", product.productName)
            i.putExtra("PRODUCT_UOM", product.uom)
            startActivityForResult(i, 212)
          }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, resets and appended pages appear without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    /**
     * Called back by the sort dialog. It replaces the filter and reloads page 1, but it leaves the
     * filter badge untouched.
     */
    override fun onFilterApplied(productsFilter: ProductsFilter) {
        filter = productsFilter
        viewModel.load(1, productsFilter)
    }

    /**
     * Called back by the category filter dialog. The badge shows the filter count when it is
     * positive: a count of 3 shows "3", and a count of 0 hides the badge. filterBadgeCountView is
     * lateinit, so onCreateOptionsMenu must already have run.
     */
    override fun onCategoryFilterApplied(productsFilter: ProductsFilter) {
        filter = productsFilter

        if (filter.filterCount > 0) {
            filterBadgeCountView.visibility = View.VISIBLE
            filterBadgeCountView.text = filter.filterCount.toString()
        } else {
            filterBadgeCountView.visibility = View.GONE
        }
        viewModel.load(1, productsFilter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only when the detail screen finishes with RESULT_OK for request 212.
        // Any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 212) {
            viewModel.load(1, filter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.productsMenu, menu)
        val item = menu.findItem(ViewIds.actionFilter)
        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so both
        // the button and its frame forward the item by hand. The button is the frame's shown icon
        // (filter_button), which takes a finger's touch.
        val actionView = item.actionView as FrameLayout
        val filterAction = actionView.findViewById<ImageButton>(app.R.id.filter_button)
        val filterBadgeView = actionView.findViewById<View>(ViewIds.cartBadge)
        filterBadgeCountView = filterBadgeView as TextView
        // The badge starts hidden no matter how many filters are already applied. It is updated
        // only by onCategoryFilterApplied.
        filterBadgeCountView.visibility = View.GONE
        filterAction.setOnClickListener { view -> onButtonMenuClick(item, view) }
        actionView.setOnClickListener { view -> onLayoutMenuClick(item, view) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both dialogs get the current filter and this fragment as their listener. The sort sheet is
     * shown through fragmentManager and the filter through childFragmentManager, and both branches
     * report the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionSort) {
            analyticsService.logEvent("product_listing_sort")
            val sortDialog = ProductSortDialogFragment.newInstance(filter)
            sortDialog.setListener(this)
            sortDialog.show(fragmentManager!!, null)
            return true
        }
        if (item.itemId == ViewIds.actionFilter) {
            analyticsService.logEvent("product_listing_filter")
            val dialog = CategoryFilterFragment.newInstance(filter)
            dialog.setListener(this)
            dialog.show(childFragmentManager, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
