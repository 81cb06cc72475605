/*
 * Shows a paged, searchable list of organizations and returns the one the user picks to the caller
 * as the "ORGANIZATION_OBJ" extra with RESULT_OK. onCreate gets the view model, wires the toolbar,
 * listeners and adapter, starts observing results, then asks for page 1. Each result feeds the
 * adapter, and the adapter's load-more callback asks the view model for the next page. Search text
 * becomes a keyword in viewModel.filter and restarts loading from page 1, with isSearching
 * recording whether a keyword is active. setupAdapter must run before observeViewModel, because
 * the observer uses the lateinit organizationAdapter.
 */
package zuper.features.organization.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.includes.AppColors
import app.listeners2.ItemConsumer
import app.organization.OrganizationAdapter
import app.organization.OrganizationPickerViewModel
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import resource.ResourceStatus
import app.search.queryTextChanges
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.organization.R
import zuper.features.organization.databinding.ActivityOrganizationPickerBinding
import javax.inject.Inject

class OrganizationPickerActivity : BaseActivity(R.layout.activity_organization_picker) {

    override fun getScreenName(): String = "ORGANIZATION_PICKER"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val binding: ActivityOrganizationPickerBinding by activityViewBinding(ActivityOrganizationPickerBinding::bind)

    private lateinit var organizationAdapter: OrganizationAdapter

    private lateinit var viewModel: OrganizationPickerViewModel

    /**
     * Set to true once a debounced query has been applied. Every detach of the search view resets
     * it to false, and page 1 is reloaded only if it was true.
     */
    private var isSearching = false

    companion object {

        /**
         * The picked organization comes back through setResult, so the caller has to start this
         * activity for a result to receive it.
         */
        fun createIntent(context: Context) = Intent(context, OrganizationPickerActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first, because the listeners, the PageInfo and the observer set up next all
        // read viewModel.
        viewModel = ViewModelProvider(this, viewModelFactory).get(OrganizationPickerViewModel::class.java)
        setupToolbar()
        setupListeners()
        setupAdapter()
        observeViewModel()
        // Only the first page is requested here. Later pages come from the adapter's load-more
        // listener.
        viewModel.requestPage(1)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.textOrg)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.statesLayout.image.setImageResource(R.drawable.organizationchat_background)
        binding.statesLayout.message.text = resources.getString(R.string.noOrganization)
    }

    private fun setupAdapter() {
        organizationAdapter = OrganizationAdapter(Glide.with(this))
        organizationAdapter.setLoadMoreEnabled(true)
        // Tapping a row stores the organization in the view model and returns it at once. It does
        // not wait for the FAB.
        organizationAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                val organization = (adapter as OrganizationAdapter).getItem(position)
                viewModel.setSelectedOrganization(organization)
                val intent = Intent()
                intent.putExtra("ORGANIZATION_OBJ", viewModel.selectedOrganization)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        // Load-more uses a visible threshold of 2. The page limit is read from
        // viewModel.totalCount each time it is asked, so it follows the latest response.
        organizationAdapter.setPageInfo(object : PageInfo {
            override fun getVisibleThreshold(): Int {
                return 2
            }

            override fun getTotalPages(): Int {
                return viewModel.totalCount
            }
        })
        // The adapter supplies the page number, which goes straight to requestPage.
        organizationAdapter.setLoadMoreListener { viewModel.requestPage(it) }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerOrganization.layoutManager = layoutManager
        binding.recyclerOrganization.itemAnimator = null
        binding.recyclerOrganization.adapter = organizationAdapter
    }

    private fun setupListeners() {
        binding.recyclerOrganization.hideKeyboardOnScroll()
        binding.statesLayout.primaryButton.setOnClickListener(clickListener)
        binding.statesLayout.secondaryButton.setOnClickListener(clickListener)
        binding.fab.setOnClickListener {
            // With nothing selected, the FAB shows a long snackbar asking the user to choose.
            // Otherwise it returns the selection the same way a row tap does.
            if (viewModel.selectedOrganization == null) {
                val root = binding.root
                val message = root.resources.getString(R.string.chooseOrganization)
                val severity = Severity.DEFAULT
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                if (severity == Severity.ERROR) {
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarErrorAction))
                }
                // The nullable cast means a missing text view leaves the default line limit. When
                // it is found, the message can wrap to 5 lines.
                val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                textView?.maxLines = 5
                snackbar.show()
            } else {
                val intent = Intent()
                intent.putExtra("ORGANIZATION_OBJ", viewModel.selectedOrganization)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.results.observe(this, Observer {
            // The whole resource is bound to the layout for every status, including those the when
            // below does nothing with.
            binding.item = it
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A page-1 success replaces the rows instead of appending to them. For
                    // example, after three unfiltered pages, the first page for keyword "ab"
                    // clears the adapter, and only then are its items added.
                    if (it.page == 1 && !organizationAdapter.isEmpty2)
                        organizationAdapter.reset()
                    organizationAdapter.nextPage()
                    organizationAdapter.addItems(it.data, false)
                }
                ResourceStatus.ERROR -> {
                    // Failure codes passed to the adapter: 2 for errors, 3 when offline
                    organizationAdapter.onLoadFailed(2)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    organizationAdapter.onLoadFailed(3)
                }
                else -> Unit
            }
        })
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // After the base back handling, the list reloads from page 1 with whatever filter is
        // current.
        viewModel.requestPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchItem = menu?.findItem(R.id.search)
        val searchView = searchItem?.actionView as SearchView
        setupSearchListener(menu, searchView)
        return true
    }

    private fun setupSearchListener(menu: Menu?, searchItem: SearchView) {
        searchItem.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // While the search view is expanded, only the search item stays visible in the
                // menu.
                menu?.showOnlyMenuItem(searchItem.id)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Closing search without ever applying a query skips the reload. A keyword that
                // was applied is cleared and the list starts again at page 1.
                if (isSearching) {
                    viewModel.filter = viewModel.filter.copy(keyword = null)
                    viewModel.requestPage(1)
                }
                isSearching = false
                menu?.showAllMenuItems()
            }
        })
        // Skips the first emitted text, then waits 500 ms after the last change and drops repeats
        // of the same text. Typing "acm" quickly therefore causes a single page-1 request for
        // "acm". mapLatest cancels any earlier handler still running, and launchIn ties the
        // collection to the activity's lifecycle.
        searchItem.queryTextChanges()
            .map { it.toString() }
            .drop(1)
            .debounce(500)
            .distinctUntilChanged()
            .mapLatest {
                isSearching = true
                viewModel.filter = viewModel.filter.copy(keyword = it)
                viewModel.requestPage(1)
            }.launchIn(lifecycleScope)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home runs onBackPressed and then still passes the item to the superclass.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
