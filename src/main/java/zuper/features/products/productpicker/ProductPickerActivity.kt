/*
 * Lets the user pick one product from a paged, searchable list and returns it to the caller as an
 * activity result. onCreate gets the ProductListViewModel, builds the adapter and requests page 1.
 * observeProducts turns each Resource emission into adapter updates: page 1 resets the list, and
 * later pages append. The adapter's load-more callback asks the view model for further pages.
 * Search text goes into the view model's filter keyword, and collapsing the search view clears a
 * typed keyword and reloads page 1.
 */
package zuper.features.products.productpicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders.of
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import resource.Resource
import resource.ResourceStatus
import app.inventory.Product
import app.listeners2.ItemConsumer
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import app.productlist.ProductAdapter
import app.productlist.ProductListViewModel
import app.resources2.DrawableIds
import app.resources2.LayoutIds2
import app.resources2.MenuIds
import app.resources2.ViewIds
import app.ui.binding3.ActivityProductPickerBinding
import ui.base.BaseActivity
import view.binding.activityViewBinding
import javax.inject.Inject

class ProductPickerActivity : BaseActivity(LayoutIds2.productPicker) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val binding: ActivityProductPickerBinding by activityViewBinding({ ActivityProductPickerBinding.bind(it) })

    private lateinit var viewModel: ProductListViewModel
    private lateinit var productPickerAdapter: ProductAdapter
    /**
     * Becomes true once non-empty text is typed and stays true until the search view detaches,
     * even if the text is cleared back to empty.
     */
    private var searchView: SearchView? = null
    private var isQueryActive = false
    private var isSearchAttached = false

    override fun getScreenName() = "PRODUCT_PICKER"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModelFactory must already be injected when onCreate reaches this line; otherwise the
        // lateinit access throws.
        viewModel = of(this, viewModelFactory).get(ProductListViewModel::class.java)
        productPickerAdapter = ProductAdapter(preferencesHelper.currency)

        setupToolbar()
        bindClickListeners()
        setupRecycler()
        observeProducts()

        // The observer is registered before this call, so the page 1 result is handled by the
        // reset branch in observeProducts.
        viewModel.loadPage(1)
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {
        menuInflater.inflate(MenuIds.productPickerMenu, menu)

        searchView = menu?.findItem(ViewIds.search)?.actionView as SearchView
        bindSearchView(menu, searchView)

        return true
    }

    /**
     * After the base handling, the list is reloaded from page 1.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadPage(1)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation is routed through onBackPressed, and super is still called afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecycler() {
        productPickerAdapter.apply {
            setLoadMoreEnabled(true)
            setItemClickListener(object : ItemConsumer() {
                override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                    val product = (adapter as ProductAdapter).getItem(position)

                    // Inside apply, this is the Intent, so the result carries the product under
                    // "PRODUCT_ITEM" before the activity finishes.
                    Intent().apply {
                        putExtra("PRODUCT_ITEM", product)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                }
            })
            // Total pages is read from the view model on each call, so it follows the latest
            // loaded response; the threshold of 2 is passed to the adapter as is.
            setPageInfo(object : PageInfo {
                override fun getTotalPages(): Int {
                    return viewModel.totalPages
                }

                override fun getVisibleThreshold(): Int {
                    return 2
                }
            })
            // The adapter chooses the page number and the view model loads it.
            setLoadMoreListener { page -> viewModel.loadPage(page) }
        }

        binding.recyclerProducts.apply {
            layoutManager = LinearLayoutManager(this@ProductPickerActivity, RecyclerView.VERTICAL, false)
            // With no item animator, rows appear without change animations when pages are reset or
            // appended.
            itemAnimator = null
            adapter = productPickerAdapter
        }.apply {
            hideKeyboardOnScroll()
        }
    }

    private fun bindClickListeners() {
        binding.statesView.run {
            retryButton.setOnClickListener(clickListener)
            refreshButton.setOnClickListener(clickListener)
            placeholderImage.setImageResource(DrawableIds.placeholder)
        }
    }

    private fun observeProducts() {
        viewModel.products.observe(this, Observer<Resource<List<Product>>> {
            // The model is set before the status switch, so the states view reflects every
            // emission, including ones the switch ignores.
            binding.model = it
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A first page replaces whatever the list showed before
                    if(it.page == 1) {
                        // Reset runs only when the adapter holds items. nextPage is then called
                        // before addItems on every success, including page 1.
                        if(!productPickerAdapter.isEmpty2) {
                            productPickerAdapter.reset()
                        }
                    }
                    productPickerAdapter.nextPage()
                    productPickerAdapter.addItems(it.data as List<Product>, false)
                }
                // ERROR and OFFLINE_ERROR pass different codes to the adapter; every other status
                // changes only binding.model.
                ResourceStatus.ERROR -> productPickerAdapter.onLoadFailed(2)
                ResourceStatus.OFFLINE_ERROR -> productPickerAdapter.onLoadFailed(3)
                else -> { }
            }
        })
    }

    private fun bindSearchView(menu: android.view.Menu?, searchView: SearchView?) {
        searchView?.let {
            it.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
                // Attaching to the window means the search view is expanded, so every menu item
                // except search is hidden.
                override fun onViewAttachedToWindow(v: View) {
                    isSearchAttached = true
                    menu?.showOnlyMenuItem(searchView.id)
                }

                // On collapse, a typed keyword is cleared and page 1 reloaded, then the flag is
                // reset, refresh runs every time, and all menu items return.
                override fun onViewDetachedFromWindow(v: View) {
                    isSearchAttached = false
                    if(isQueryActive) {
                        viewModel.productFilter.keyword = null
                        viewModel.loadPage(1)
                    }
                    isQueryActive = false
                    viewModel.refresh()
                    menu?.showAllMenuItems()
                }
            })
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                if (!TextUtils.isEmpty(newText)) {
                    isQueryActive = true
                }
                // Every change, including an empty string, overwrites the keyword and submits a
                // query.
                viewModel.productFilter.keyword = newText
                viewModel.submitQuery()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.productFilter.keyword = query
                viewModel.submitQuery()
                return true
            }
        })
    }

    companion object {
        /**
         * The intent carries no extras. A caller that starts it for a result reads the product
         * from "PRODUCT_ITEM" when the result is RESULT_OK.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProductPickerActivity::class.java)
        }
    }
}
