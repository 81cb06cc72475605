/*
 * Shows a paged, searchable list from CustomerListViewModel and hands the chosen item back to the
 * caller as the "ESTIMATE_ITEM" extra with RESULT_OK. onCreate builds the view model first,
 * applies an optional filter from the launching intent, wires the views and the observer, and then
 * loads page 1. The view model's customers LiveData drives the adapter: a page-1 result clears old
 * rows, every success appends rows, and failures pass a code to the adapter. The search view
 * writes the shared filter keyword on each change and clears it when collapsed.
 */
package zuper.features.estimate.estimatepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import app.estimate.EstimateFilter
import app.includes.AppColors
import javax.inject.Inject
import app.listeners2.ItemConsumer
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import app.customer.list2.CustomerListAdapter
import app.customer.list2.CustomerListViewModel
import resource.ResourceStatus
import resources.DrawableIds
import app.resources.LayoutRes
import resources.MenuIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import view.binding.activityViewBinding
import zuper.features.estimate.databinding.ActivityEstimatePickerBinding

class EstimatePickerActivity : BaseActivity(LayoutRes.activity_estimate_picker) {

    private lateinit var estimatePickerAdapter: CustomerListAdapter
    private lateinit var viewModel: CustomerListViewModel

    private var searchView: SearchView? = null
    /**
     * Typing then clearing the text leaves this true until the search view detaches, so the detach
     * handler still reloads the unfiltered list.
     */
    private var queryActive = false // set once a non-empty query has been typed
    private var searchViewAttached = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getScreenName(): String = "ESTIMATE_PICKER"

    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadPage(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before readFilterFromIntent, setupAdapter and observeState, which all read
        // or write viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[CustomerListViewModel::class.java]
        setupToolbar()
        readFilterFromIntent()
        bindClickListeners()
        setupAdapter()
        observeState()
        // The observer is already registered, so this first page reaches the adapter through
        // observeState.
        viewModel.loadPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuIds.menu_search, menu)
        searchView = menu?.findItem(ResourceIds.action_search)?.actionView as SearchView
        setupSearchView(menu, searchView)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The up arrow goes through the same back handling as the system back key, and the event
        // is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    private fun readFilterFromIntent() {
        // With no "FILTER_OBJ" extra, as from newIntent, the view model keeps its own default
        // filter.
        val filter = intent.getParcelableExtra<EstimateFilter>("FILTER_OBJ")
        filter?.let {
            viewModel.filter = it
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.statesView.imageState.setImageResource(DrawableIds.ic_empty_estimates)
        binding.statesView.textMessage.text = resources.getString(StringRes.empty_estimates_message)
    }

    private fun setupAdapter() {
        estimatePickerAdapter = CustomerListAdapter(preferencesHelper.getCurrencySymbol())
        estimatePickerAdapter.setLoadMoreEnabled(true)
        estimatePickerAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                // A tap returns at once, using the same extra key as the floating button, so the
                // caller reads a single key either way.
                val item = (adapter as CustomerListAdapter).getItem(position)
                viewModel.selectedCustomer = item
                val intent = Intent()
                intent.putExtra("ESTIMATE_ITEM", viewModel.selectedCustomer)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        estimatePickerAdapter.setPageInfo(object : PageInfo {
            // The adapter is told to load more when 2 items remain, and viewModel.currentPage is
            // reported as the page total.
            override fun getVisibleThreshold() = 2
            override fun getTotalPages() = viewModel.currentPage
        })
        // The adapter supplies the page number to request, and the view model's result comes back
        // through observeState.
        estimatePickerAdapter.setLoadMoreListener { viewModel.loadPage(it) }
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerEstimates.layoutManager = linearLayoutManager
        binding.recyclerEstimates.itemAnimator = null
        binding.recyclerEstimates.adapter = estimatePickerAdapter
        binding.recyclerEstimates.hideKeyboardOnScroll()
    }

    private fun bindClickListeners() {

        binding.statesView.buttonRetry.setOnClickListener(clickListener)
        binding.statesView.buttonReload.setOnClickListener(clickListener)
        binding.fab.setOnClickListener {
            // With nothing selected, a long snackbar of up to 5 lines is shown and the screen
            // stays open. Otherwise the selection is returned the same way a tap returns it.
            if(viewModel.selectedCustomer == null) {
                val root = binding.root
                val message = root.resources.getString(StringRes.estimate_not_selected)
                val severity = Severity.DEFAULT
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                if (severity == Severity.ERROR) {
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
                }
                // The safe cast skips the line limit if the text view is not found.
                val messageView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
                messageView?.maxLines = 5
                snackbar.show()
            } else {
                val intent = Intent()
                intent.putExtra("ESTIMATE_ITEM", viewModel.selectedCustomer)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun setupSearchView(menu: Menu?, searchView: SearchView?) {
        // While the search view is expanded, only its menu item is shown. On collapse, all items
        // come back.
        searchView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                searchViewAttached = true
                menu?.showOnlyMenuItem(searchView.id)
            }

            override fun onViewDetachedFromWindow(v: View) {
                searchViewAttached = false
                // Page 1 is reloaded without a keyword only if a non-empty query was typed, but
                // resetSearch runs on every collapse.
                if (queryActive) {
                    viewModel.filter.keyword = null
                    viewModel.loadPage(1)
                }
                queryActive = false
                viewModel.resetSearch()
                menu?.showAllMenuItems()
            }
        })

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every change, including an empty string, is written to the shared filter and
            // triggers retrySearch, so the list follows each keystroke.
            override fun onQueryTextChange(newText: String): Boolean {
                if (!TextUtils.isEmpty(newText)) {
                    queryActive = true
                }
                viewModel.filter.keyword = newText
                viewModel.retrySearch()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.filter.keyword = query
                viewModel.retrySearch()
                return true
            }
        })
    }

    /**
     * The binding is bound lazily on first use, which is setupToolbar inside onCreate.
     */
    private val binding by activityViewBinding(ActivityEstimatePickerBinding::bind)

    private fun observeState() {
        viewModel.customers.observe(this, Observer {
            // binding.data is set for every status, so the layout sees loading and error states
            // even though the when below ignores them.
            binding.data = it
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A page-1 success starts a fresh list. For example, loadPage(1) after the
                    // search collapses drops the filtered rows before the new ones are added,
                    // while page 2 only appends.
                    if (it.page == 1) {
                        if (!estimatePickerAdapter.isEmpty2) {
                            estimatePickerAdapter.reset()
                        }
                    }
                    estimatePickerAdapter.nextPage()
                    estimatePickerAdapter.addItems(it.data, false)
                }
                // Both error kinds only notify the adapter, with a distinct code for each. Items
                // already shown are kept.
                ResourceStatus.ERROR -> estimatePickerAdapter.onLoadFailed(2)
                ResourceStatus.OFFLINE_ERROR -> estimatePickerAdapter.onLoadFailed(3)
                else -> {
                    //do nothing
                }
            }
        })
    }

    /**
     * newIntentWithFilter stores the filter under "FILTER_OBJ", the key that readFilterFromIntent
     * reads back.
     */
    companion object Navigator {
        fun newIntent(context: Context) = Intent(context, EstimatePickerActivity::class.java)

        fun newIntentWithFilter(context: Context, filter: EstimateFilter) = Intent(context, EstimatePickerActivity::class.java).apply {
            putExtra("FILTER_OBJ", filter)
        }
    }
}
