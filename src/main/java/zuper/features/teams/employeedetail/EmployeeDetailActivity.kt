/*
 * Shows one employee in a four-tab pager (details, work hours, jobs, documents) and ties a toolbar
 * search to the jobs list. The employee id arrives inside a nested Bundle extra, and onCreate
 * reads it before it builds the pager, logs analytics and filters the JobListViewModel pager by
 * that employee. Page changes invalidate the options menu, so onCreateOptionsMenu rebuilds it and
 * shows the search item and its listeners only while tab index 2 is current. Search text sets the
 * view model's query and employee filter, and detaching the search view clears them and reloads.
 */
package zuper.features.teams.employeedetail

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
import androidx.viewpager.widget.ViewPager
import app.employee.EmployeeDetailFragment
import app.employee.EmployeeDocumentsFragment
import app.employee.EmployeeWorkHourFragment
import employee.FilterViewModel
import ids.LayoutIds
import ids.MenuIds
import ids.StringIds
import ids.ViewIds
import app.intent.ViewIntent
import javax.inject.Inject
import app.jobs2.JobSortAndFilter
import zuper.features.teams.databinding.ActivityEmployeeDetailBinding
import app.viewmodel2.JobListViewModel
import logging.Logger
import ui.FragmentTabAdapter
import ui.base.BaseActivity
import ui.base.BaseFragment
import view.binding.activityViewBinding

class EmployeeDetailActivity : BaseActivity(LayoutIds.activityEmployeeDetail) {
    companion object {
        private const val ARGS_EMPLOYEE_ID = "ARGS_EMPLOYEE_ID"
        private const val ACTION = "ACTION"

        /**
         * The id is wrapped in a Bundle that is stored under the same key it uses inside, and
         * loadEmployeeId unwraps it in that order.
         */
        @JvmStatic
        fun newIntent(context: Context, userId: String): Intent {
            return Bundle().let { bundle ->
                bundle.putString(ARGS_EMPLOYEE_ID, userId)
                Intent(context, EmployeeDetailActivity::class.java).also {
                    it.putExtra(ARGS_EMPLOYEE_ID, bundle)
                }
            }
        }

        /**
         * Adds a serializable tab request, which only selectRequestedTab reads and which acts only
         * on UserTab.FILES.
         */
        fun newIntentWithAction(
            context: Context,
            userId: String,
            action: ViewIntent.OpenUser.UserTab
        ): Intent {
            return Bundle().let { bundle ->
                bundle.putString(ARGS_EMPLOYEE_ID, userId)
                Intent(context, EmployeeDetailActivity::class.java).also {
                    it.putExtra(ACTION, action)
                    it.putExtra(ARGS_EMPLOYEE_ID, bundle)
                }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var employeeUid: String
    var employeeName: String? = null
    var employeeDesignation: String? = null
    var employeeProfilePic: String? = null

    lateinit var viewModel: JobListViewModel
    private var searchView: SearchView? = null
    private var searchActive = false
    private val searchEvents = JobSortAndFilter()
    private val binding: ActivityEmployeeDetailBinding by activityViewBinding(EmployeeBindingFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(JobListViewModel::class.java)
        initViews()
        // Must run before the analytics call, setupViewPager and the filter below, because each of
        // them reads the lateinit employeeUid.
        loadEmployeeId()
        analyticsService.track("view_user_detail") {
            put("user_uid", employeeUid)
        }
        setupViewPager()
        setupPageChangeListener()
        viewModel.pager.setEmployeeFilter(employeeUid, null)
        // Runs after setupViewPager because it switches tabs only once the pager has an adapter.
        selectRequestedTab()
    }

    private fun loadEmployeeId() {
        // Throws if the nested bundle or the id is missing, so a launch must go through one of the
        // companion factories.
        employeeUid = intent.getBundleExtra(ARGS_EMPLOYEE_ID)
            ?.getString(ARGS_EMPLOYEE_ID)!!
    }

    /**
     * Moves to the "Files" tab when the intent asks for the files of the employee.
     */
    private fun selectRequestedTab() {
        if (intent.getSerializableExtra(ACTION) == ViewIntent.OpenUser.UserTab.FILES) {
            binding.pager.adapter?.let {
                // Index 3 is the fourth fragment added in setupViewPager, the documents tab, and
                // false skips the scroll animation.
                binding.pager.setCurrentItem(3,false)
            }
        }
    }

    private fun setupPageChangeListener() {
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires on every scroll frame, and each invalidation reruns onCreateOptionsMenu so
                // it decides again whether search belongs to the page.
                this@EmployeeDetailActivity.invalidateOptionsMenu()
            }

            override fun onPageSelected(position: Int) {
                searchView?.let {
                    if (position == 2) {
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun setupSearchView() {
        searchView!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Logger.log("onViewAttachedToWindow")
            }

            // If a non-empty query was typed, detaching clears it and reloads page 1 of this
            // employee's jobs; the flag is cleared in every case.
            override fun onViewDetachedFromWindow(v: View) {
                Logger.log("onViewDetachedFromWindow")
                if (searchActive) {
                    viewModel.pager.setSearchQuery(null)
                    viewModel.pager.setEmployeeFilter(employeeUid, null)
                    viewModel.loadJobs(1, searchEvents)
                }
                searchActive = false
            }
        })
        searchView!!.setOnSearchClickListener { analyticsService.logEvent("employee_detail_search_job") }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text, as after clearing the field, is ignored, so the previous results
                // stay until a submit or a detach.
                if (!TextUtils.isEmpty(newText)) {
                    searchActive = true
                    viewModel.pager.setSearchQuery(newText)
                    // The employee filter is set again with each query, so results stay limited to
                    // this employee.
                    viewModel.pager.setEmployeeFilter(employeeUid, null)
                    viewModel.reset()
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Applies the same query and filter as typing but leaves searchActive unchanged,
                // so a detach resets only after a non-empty text change.
                viewModel.pager.setSearchQuery(query)
                viewModel.pager.setEmployeeFilter(employeeUid, null)
                viewModel.reset()
                return true
            }
        })
    }

    private fun setupViewPager() {
        val adapter = FragmentTabAdapter(supportFragmentManager)
        adapter.addFragment(
            EmployeeDetailFragment.newInstance(employeeUid),
            resources.getString(StringIds.detailsTab)
        )
        adapter.addFragment(
            EmployeeWorkHourFragment.newInstance(employeeUid),
            resources.getString(StringIds.workHoursTab)
        )
        adapter.addFragment(FilterViewModel.newInstance(employeeUid), resources.getString(StringIds.jobsTab))
        adapter.addFragment(EmployeeDocumentsFragment.newInstance(employeeUid), resources.getString(StringIds.documentsTab))

        binding.pager.setAdapter(adapter)
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        binding.pager.setOffscreenPageLimit(3)
        binding.tabs.setupWithViewPager(binding.pager)

        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                invalidateOptionsMenu()
                // Logs a screen view only for BaseFragment pages that report a non-blank screen
                // name.
                adapter.getItem(position).let { item ->
                    if (item is BaseFragment) {
                        if (!item.getScreenName().isNullOrBlank()) {
                            logScreenView(this@EmployeeDetailActivity, item.getScreenName())
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Ignore
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Ignore
            }
        }
        binding.pager.addOnPageChangeListener(pageChangeListener)
        // Adding a listener does not report the page already shown, so the listener is called
        // once, posted to run after this setup, to log the first screen.
        binding.pager.post { pageChangeListener.onPageSelected(binding.pager.currentItem) }
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.employeeDetail, menu)
        val searchItem = menu.findItem(ViewIds.search)
        // The SearchView comes from the freshly inflated menu, so the listeners are attached again
        // each time the menu is rebuilt on tab 2.
        searchView = menu.findItem(ViewIds.search)
            .actionView as SearchView
        if (binding.pager.currentItem == 2) {
            searchItem.isVisible = true
            if (searchView != null) {
                setupSearchView()
            }
        } else {
            searchItem.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    fun isToolbarEnabled(): Boolean = false

    override fun onBackClicked() {
        // ignore back clicked listener
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation behaves like Back, and the item is still passed to super afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
