/*
 * Shows a paged list of user enrollments that EnrollmentListViewModel loads, with a filter dialog
 * and a search box in the toolbar. Requests go out through loadEnrollments (filtered) or loadPage
 * (search), and results come back through enrollmentsLiveData into handleState. A page-1 result
 * clears the adapter before items are appended. The searchExpanded and searchActive flags decide
 * which load call paging and reloads use. onCreate must create the view model before setupToolbar,
 * because the toolbar setup starts the first load. A detail screen that returns OK triggers a
 * reload of page 1.
 */
package zuper.features.timesheet.enrollmentlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import databinding.ActivityEnrollmentListBinding
import app.chat.hideKeyboardOnScroll
import ui.filter.FilterDialogFragment
import app.model.ActionResult
import javax.inject.Inject
import listadapter.EnrollmentPagedAdapter
import app.timesheet.model.UserEnrollment
import app.paging.PagedRecyclerAdapter
import pagination.PageInfo
import app.listeners2.ItemConsumer
import res.AppIds
import res.AppLayouts
import res.AppMenus
import res.AppStrings
import resource.Resource
import resource.ResourceStatus
import view.binding.activityViewBinding
import timesheet.enrollment.EnrollmentListViewModel
import zuper.features.timesheet.enrollmentdetail.EnrollmentDetailActivity

class EnrollmentListActivity : BaseActivity(AppLayouts.activity_enrollment_list), FilterDialogFragment.Listener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    private val binding by activityViewBinding(ActivityEnrollmentListBinding::bind)
    private lateinit var viewModel: EnrollmentListViewModel
    /**
     * Set in setupRecyclerView during onCreate, before observeViewModel registers the observer
     * that uses it.
     */
    private var adapter: EnrollmentPagedAdapter? = null
    private var searchView: SearchView? = null
    /**
     * Becomes true once a non-empty query is typed; on collapse it decides whether the filtered
     * list must be reloaded.
     */
    private var searchActive = false
    /**
     * True while the search view is attached; it sends page loads to loadPage instead of
     * loadEnrollments.
     */
    private var searchExpanded = false
    private var filterMenuItem: MenuItem? = null
    /**
     * Starts as an empty ActionResult and is replaced by the filter dialog; every loadEnrollments
     * call passes it with !!.
     */
    var filterObj: ActionResult? = ActionResult()
        private set


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.title = getString(AppStrings.title_enrollments)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Loads page 1 with the current filter, so viewModel must already be initialized.
        viewModel.loadEnrollments(1, filterObj!!)
        binding.recyclerEnrollments.hideKeyboardOnScroll()
    }

    private fun setupFilterButtons() {
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.reloadButton.setOnClickListener(retryClickListener())


    }

    private fun setupRecyclerView() {
        adapter = EnrollmentPagedAdapter(applicationContext)
        binding.recyclerEnrollments.layoutManager = LinearLayoutManager(this)
        adapter!!.setLoadMoreEnabled(true)
        // The adapter reads the view model's current page as its total pages, with a visible
        // threshold of 2.
        adapter!!.setPageInfo(object: PageInfo{
            override fun getTotalPages(): Int {
                return viewModel.currentPage
            }

            override fun getVisibleThreshold(): Int {
               return 2
            }
        })

        // The load-more callback passes a page number, which handleItemClick routes to the right
        // load call.
        adapter!!.setLoadMoreListener { this.handleItemClick(it) }
        adapter!!.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                // Every item is cast to UserEnrollment, and the detail result comes back under
                // request code 221.
                val enrollment: UserEnrollment = adapter.items[position] as UserEnrollment
                // 221 is the request code for the enrollment detail screen
                startActivityForResult(
                    EnrollmentDetailActivity.createIntent(applicationContext, enrollment),
                    221
                )
            }
        })
        binding.recyclerEnrollments.itemAnimator = null

        binding.recyclerEnrollments.adapter = adapter

    }

    // Loads the requested page, from the search results while the search view is expanded
    private fun handleItemClick(it: Int) {
        // For example, a load-more for page 3 calls loadEnrollments(3, filterObj) while search is
        // collapsed, and loadPage(3) while it is expanded.
        if (searchExpanded.not()) {
            viewModel.loadEnrollments(it, filterObj!!)
        } else {
            viewModel.loadPage(it)
        }
    }

    private fun observeViewModel() {
        viewModel.enrollmentsLiveData.observe(this) { this.handleState(it) }
    }


    private fun handleState(result: Resource<List<UserEnrollment>>?) {
        if (result == null) return
        // The whole resource is bound, whatever its status, so the layout sees every state.
        binding.item = result
        when (result.status) {
            ResourceStatus.OFFLINE_ERROR -> adapter!!.onLoadFailed(3)
            ResourceStatus.ERROR -> adapter!!.onLoadFailed(2)
            ResourceStatus.SUCCESS -> {
                // A page-1 result is a fresh load (first load, new filter, reset search or reload
                // after a detail), so old items are cleared. Later pages are appended: page 2
                // calls nextPage, then addItems adds its data after the page-1 items.
                if (result.page == 1) {
                    if (adapter!!.isEmpty2.not()) {
                        adapter!!.reset()
                    }
                }
                adapter!!.nextPage()
                adapter!!.addItems(result.data, false)
            }
            else -> {}
        }
    }

    private fun setupSearch() {
        searchView!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                searchExpanded = true
                // The filter action is hidden while the search view is open.
                filterMenuItem!!.isVisible = false
            }

            override fun onViewDetachedFromWindow(v: View) {
                searchExpanded = false
                filterMenuItem!!.isVisible = true
                // The query is cleared before reloading, and the filtered page 1 is reloaded only
                // if a search was actually typed; otherwise the list the user already had stays.
                viewModel.resetSearch()
                if (searchActive) {
                    viewModel.enrollmentsFilter.errorMessage = null
                    viewModel.loadEnrollments(1, filterObj!!)
                }
                searchActive = false
            }
        })
        searchView!!.setOnSearchClickListener { v: View -> trackSearchClick(v) }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The query text is stored in enrollmentsFilter.errorMessage before submitSearch
                // is called; the collapse handler sets it back to null.
                viewModel.enrollmentsFilter.errorMessage = query
                viewModel.submitSearch()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text, as when the box is cleared, neither searches nor sets searchActive.
                if (TextUtils.isEmpty(newText).not()) {
                    searchActive = true
                    viewModel.enrollmentsFilter.errorMessage = newText
                    viewModel.submitSearch()
                }
                return true
            }
        })
    }

    private fun trackSearchClick(v: View) {
        analyticsService.logEvent("enrollments_search")
    }

    companion object IntentBuilder {
        fun createIntent(context: Context?): Intent {
            return Intent(context, EnrollmentListActivity::class.java)
        }
    }

    override fun onFilterChanged(filterObj: ActionResult?) {
        // A new filter replaces the stored one and restarts paging at page 1.
        this.filterObj = filterObj
        viewModel.loadEnrollments(1, filterObj!!)
    }


    override fun onBackClicked() {
        // Reloads page 1 in whichever mode is current; onActivityResult also uses this after a
        // detail screen returns OK.
        if (searchExpanded.not()) {
            viewModel.loadEnrollments(1, filterObj!!)
        }else {
            viewModel.loadPage(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 221 matches the request code used when opening the detail screen, which returns OK only
        // after a new enrollment succeeds.
        if (resultCode == Activity.RESULT_OK && requestCode == 221) {
            onBackClicked()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created first because setupToolbar and setupRecyclerView both use the view model.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            EnrollmentListViewModel::class.java
        )
        setupToolbar()
        setupFilterButtons()
        setupRecyclerView()
        observeViewModel()
    }

    override fun getScreenName(): String {
        return "ENROLLMENTS"
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AppMenus.menu_enrollment_list, menu)
        val menuItem = menu.findItem(AppIds.action_search)
        searchView = menuItem.actionView as SearchView
        // Looked up before setupSearch, whose attach listeners toggle this item's visibility.
        filterMenuItem = menu.findItem(AppIds.action_filter)
        if (searchView != null) {
            setupSearch()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // There is no early return, so the filter check still runs; the method returns true
            // for every item.
            onBackPressed()
        }
        if (item.itemId == AppIds.action_filter) {
            analyticsService.logEvent("enrollments_filter")
            val filter = FilterDialogFragment()
            filter.setListener(this)
            val bundle = Bundle()
            // The current filter goes into the dialog's arguments under "FilterObj"; the dialog
            // reports changes back through onFilterChanged.
            bundle.putParcelable("FilterObj", filterObj)
            filter.arguments = bundle
            filter.show(supportFragmentManager, null)
        }
        return true
    }
}
