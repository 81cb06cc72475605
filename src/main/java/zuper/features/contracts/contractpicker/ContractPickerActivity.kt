/*
 * Lets the user pick a job contract from a paged, searchable list and returns it to the caller as
 * an activity result under "CONTRACT_OBJ". The customer and asset uids passed through createIntent
 * become the view model's filter in onCreate, which then requests page 1. The view model's
 * contracts LiveData drives renderState, which resets the adapter or appends to it. Scrolling
 * requests further pages through the adapter's load-more listener, and debounced search text
 * replaces the filter keyword and restarts from page 1. Tapping an item opens a detail fragment
 * whose action selects that contract and finishes; Done finishes only if a contract is already
 * selected.
 */
package zuper.features.contracts.contractpicker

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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.di.contracts.ContractAdapter
import app.di.contracts.ContractPickerViewModel
import app.includes.AppColors
import app.jobs2.JobContract
import app.listeners2.ItemConsumer
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import app.search.queryTextChanges
import resource.Resource
import resource.ResourceStatus
import databinding.ActivityContractPickerBinding
import jobdetail.JobDetailFragment
import ui.base.BaseActivity
import view.binding.activityViewBinding
import res.Drawables
import res.Ids
import res.Layouts
import res.Menus
import res.StringResources

class ContractPickerActivity: BaseActivity(Layouts.contractPicker) {

    @javax.inject.Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ContractPickerViewModel
    private lateinit var contractAdapter: ContractAdapter
    private val binding by activityViewBinding(ActivityContractPickerBinding::bind)
    /**
     * Becomes true once a search query has been applied. When the search view detaches, the
     * keyword is cleared and page 1 reloaded only if this is true, so closing an unused search
     * does not refetch.
     */
    private var searchActive = false

    companion object {
        /**
         * Either uid may be null; onCreate reads both back with getStringExtra and copies them
         * into the filter unchanged.
         */
        fun createIntent(context: Context, customerUid: String?, assetUid: String?): Intent {
            return Intent(context, ContractPickerActivity::class.java).apply {
                putExtra("ARGS_CUSTOMER_UID", customerUid)
                putExtra("ARGS_ASSET_UID", assetUid)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(StringResources.contractPickerTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.empty.emptyImage.setImageResource(Drawables.emptyState)
        binding.empty.emptyText.text = resources.getString(StringResources.noContracts)
    }

    private fun setupRecyclerView() {
        contractAdapter = ContractAdapter()
        contractAdapter.setLoadMoreEnabled(true)
        contractAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                val jobContract = (adapter as ContractAdapter).getItem(position)
                val detailFragment = JobDetailFragment.newInstance(jobContract)
                detailFragment.setListener(object : JobDetailFragment.ActionListener {
                    override fun onAction() {
                        // The result carries viewModel.selectedContract as stored after
                        // selectContract, not the local jobContract directly.
                        viewModel.selectContract(jobContract)
                        val intent = Intent()
                        intent.putExtra("CONTRACT_OBJ", viewModel.selectedContract)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
                detailFragment.show(supportFragmentManager, "CONTRACT_PICKER_CONTRACT_DETAIL_FRAGMENT")
            }
        })
        // The total is read from the view model on every call, so it reflects the most recent
        // response rather than a value captured at setup.
        contractAdapter.setPageInfo(object: PageInfo {
            override fun getTotalPages(): Int = viewModel.totalCount
            override fun getVisibleThreshold(): Int = 2
        })
        contractAdapter.setLoadMoreListener { page ->
            requestPage(page)
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerProperties.layoutManager = layoutManager
        // With no item animator, items added by a page or cleared by reset change without
        // animation.
        binding.recyclerProperties.itemAnimator = null
        binding.recyclerProperties.adapter = contractAdapter
    }

    private fun requestPage(page: Int) {
        viewModel.requestPage(page)
    }

    private fun setupListeners() {
        binding.recyclerProperties.hideKeyboardOnScroll()

        binding.empty.emptyRetry.setOnClickListener(retryClickListener())
        binding.empty.emptyAction.setOnClickListener(retryClickListener())

        binding.done.setOnClickListener {
            onDoneClicked(it)
        }
    }

    private fun onDoneClicked(view: View) {
        // With nothing selected the screen stays open and a long Snackbar asks for a selection;
        // otherwise the stored contract is returned exactly as in the detail fragment path.
        if (viewModel.selectedContract == null) {
            val root = binding.root
            val message = root.resources.getString(StringResources.selectContractFirst)
            val type = Severity.DEFAULT
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (type == Severity.ERROR) {
                snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
                snackbar.setActionTextColor(root.resources.getColor(AppColors.errorAction))
            }
            val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            // Allows a long message to wrap across up to five lines instead of being cut short.
            textView?.maxLines = 5
            snackbar.show()
        } else {
            val intent = Intent()
            intent.putExtra("CONTRACT_OBJ", viewModel.selectedContract)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.contracts.observe(this) { resource -> renderState(resource) }
    }

    private fun renderState(resource: Resource<List<JobContract>>) {
        binding.resource = resource
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // A page-1 result while the adapter still holds items means a fresh query from
                // search, clearing or back, so the old list is dropped first. For example, after
                // scrolling to page 3, typing a keyword requests page 1, and this branch resets
                // the adapter before adding the new items.
                if (resource.page == 1 && !contractAdapter.isEmpty2) {
                    contractAdapter.reset()
                }
                // The adapter's page counter is advanced before the items are added for each
                // successful page.
                contractAdapter.nextPage()
                contractAdapter.addItems(resource.data, false)
            }
            // 2: generic load failure, 3: offline load failure
            ResourceStatus.ERROR -> {
                contractAdapter.onLoadFailed(2)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                contractAdapter.onLoadFailed(3)
            }
            else -> {}
        }
    }

    private fun setupSearchListener(menu: Menu?, searchView: SearchView) {
        // Attach and detach follow the search view opening and closing. While it is attached only
        // the search item is shown; on detach every menu item returns.
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewDetachedFromWindow(v: View) {
                if(searchActive) {
                    viewModel.filter = viewModel.filter.copy(keyword = null)
                    viewModel.requestPage(1)
                }

                searchActive = false
                menu?.showAllMenuItems()
            }

            override fun onViewAttachedToWindow(v: View) {
                menu?.showOnlyMenuItem(searchView.id)
            }
        })

        // Ignores the first emitted value, waits for a 500 ms pause in typing, and skips a query
        // equal to the previous one. Typing "ab" quickly therefore yields one page-1 request for
        // "ab". Collection runs in lifecycleScope, so it stops with the activity.
        searchView.queryTextChanges()
                .map { it.toString() }
                .drop(1)
                .debounce(500)
                .distinctUntilChanged()
                .onEach { query ->
                    searchActive = true
                    viewModel.filter = viewModel.filter.copy(keyword = query)
                    viewModel.requestPage(1)
                }
                .launchIn(lifecycleScope)
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // After the base back handling, the list reloads from page 1 with the current filter.
        viewModel.requestPage(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ContractPickerViewModel::class.java)
        // copy keeps the other filter fields, such as the keyword, and sets only the customer and
        // asset.
        viewModel.filter = viewModel.filter.copy(
            filterCustomer = intent.getStringExtra("ARGS_CUSTOMER_UID"),
            filterAsset = intent.getStringExtra("ARGS_ASSET_UID")
        )
        setupToolbar()
        setupListeners()
        // This must run before observeViewModel, because renderState uses the lateinit
        // contractAdapter. The first request is made only once both are ready.
        setupRecyclerView()
        observeViewModel()
        viewModel.requestPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(Menus.contractPicker, menu)
        // The cast throws if the menu is null or the search item has no SearchView action view.
        val searchView = menu?.findItem(Ids.search)?.actionView as SearchView
        setupSearchListener(menu, searchView)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is routed to onBackPressed, and the item is still passed to super
        // afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns a fixed screen name to the base activity.
     */
    override fun getScreenName(): String {
        return "CONTRACT_PICKER"
    }
}
