/*
 * Shows a paged list of jobs. One mutable JobSortAndFilter holds the state, and every reload, page
 * request, sheet and chip reads or replaces it. onCreate reads the listing type and an optional
 * starting filter; onViewCreated then wires the view model, list, toolbar, observers and
 * listeners, and setupToolbar settles the date and status rules before the first page load. The
 * filter and sort sheets report back through EventBus JobFilterEvent messages, while chips and the
 * empty-state buttons rewrite the filter directly; when the preference allows, the filter and the
 * chosen chip id are saved as JSON and read back. Job screens opened from the list return through
 * onActivityResult, which uses selectedPosition to patch, remove or reload rows.
 */
package app.jobs3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DateUtils2
import resource.Resource
import resource.ResourceStatus
import app.holder2.ModelWrapper
import app.includes.AppColors
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs.filter.JobFilterMapper
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import pagination.PageInfo
import app.prefs.PreferencesHelper
import app.ui.layout.JobFilterDialog
import app.ui.layout.JobFilterEvent
import app.user2.EventRelay
import app.user2.Permission
import app.user2.PermissionChecker
import app.user2.SessionEvent
import appcompat.colors.ColorStateListResources
import com.google.android.material.R
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import jobitem.JobClickListener
import jobs.adapter.JobsAdapter
import logging.Logger
import model.filter.QuickFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import transfer.ParcelableItems
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import zuper.features.jobs.databinding.FragmentJobsBinding
import zuper.features.jobs.newjob.NewJobActivity

/**
 * Acts as its own row-click and FAB-click listener; the filter badge, chips and blocked-job list
 * all live in the fields below and are reset at set points of the load cycle.
 */
class JobListingFragment : BaseFragment(app.jobs.R.layout.fragment_jobs), JobClickListener, View.OnClickListener {

    private val binding by fragmentViewBinding(FragmentJobsBinding::bind)
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var eventEmitter: EventRelay
    @Inject
    lateinit var navigator: NavigationResolver
    @Inject
    lateinit var permissionsManager: PermissionChecker
    private lateinit var jobsViewModel: JobListViewModel
    private lateinit var jobAdapter: JobsAdapter
    /**
     * Null marks the main jobs screen: only then is the filter menu inflated, featured modules
     * loaded, the title plain and the view-all button allowed in the empty state.
     */
    private var listingType: String? = null
    /**
     * Index of the row last opened; -1 means none. reloadJobs and a list refresh reset it so a
     * later single-job result is not written into a row from an older page set.
     */
    private var selectedPosition: Int = 0
    /**
     * Exists only once the menu is inflated on the main screen, so every badge update checks it
     * for null first.
     */
    private var filterCountView: TextView? = null
    private var title: String? = null
    private var emptyMessage: String = ""
    /**
     * Starting sort is ascending by scheduled start time. Arguments, the saved JSON state or the
     * menu setup may replace the whole object later.
     */
    private var jobSortAndFilter = JobSortAndFilter()
        .apply {
            sortType = "ASC"
            sortBy = "scheduled_start_time"
        }


    private val chipTags: MutableList<String> = ArrayList()
    private val chipIds: MutableList<Int> = ArrayList()
    /**
     * Copy of the last non-empty successful featured-module list; applyQuickFilter searches it by
     * uid when a chip is checked.
     */
    private val quickFilters: MutableList<QuickFilter> = ArrayList()

    /**
     * Uids of jobs reported unassigned during this session; clicking one shows a dialog instead of
     * opening it. Cleared when page 1 loads successfully again.
     */
    private val blockedJobIds: MutableList<String> = ArrayList()

    companion object {

        @JvmStatic
        fun newInstance(listingType: String?,
                        jobFilter: JobSortAndFilter?): JobListingFragment {
            // The bundle keys must match those read in readArguments; a null listing type gives
            // the main jobs screen and a null filter keeps the default sort.
            val fragment = JobListingFragment()
            val bundle = Bundle()
            bundle.putString("LISTING_TYPE", listingType)
            bundle.putParcelable("JOB_FILTER_OBJECT", jobFilter)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Uses the first quick filter whose uid matches, building a new filter from it but carrying
     * over the current sort field and order. It then updates the badge, saves filter and chip id
     * if allowed, and reloads. An unknown uid changes nothing.
     */
    private fun applyQuickFilter(uid: String) {
        for (filter in quickFilters) {
            if (filter.filterUid == uid) {
                jobSortAndFilter = JobFilterMapper.buildTaskFilter(
                    jobSortAndFilter.sortBy,
                    jobSortAndFilter.sortType,
                    filter
                )
                updateFilterBadge()
                if (preferencesHelper.shouldSaveJobFilterState()) {
                    preferencesHelper.setJobFilterState(gson.toJson(jobSortAndFilter))
                    preferencesHelper.setSelectedQuickFilterId(filter.filterUid)
                }
                reloadJobs()
                break
            }
        }
    }


    /**
     * Runs from onCreate, before any view exists; with no parcelled filter the field keeps its
     * default sort.
     */
    private fun readArguments() {
        if (arguments != null) {
            listingType = requireArguments().getString("LISTING_TYPE")
            val filter: JobSortAndFilter? = arguments?.getParcelable<JobSortAndFilter>("JOB_FILTER_OBJECT")
            if (filter != null) {
                jobSortAndFilter = filter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    /**
     * Only the main screen gets the menu. Here the filter is either restored from saved JSON or
     * reset to today, with start and end both set to today's ISO date and dayOffset 1; this
     * replaces any filter passed in the arguments.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        if (listingType == null) {
            menuInflater.inflate(app.jobs.R.menu.menu_jobs, menu)
            val item = menu.findItem(app.jobs.R.id.action_filter)
            if (preferencesHelper.shouldSaveJobFilterState() &&
                preferencesHelper.jobFilterState != null
            ) {
                jobSortAndFilter = gson.fromJson<JobSortAndFilter>(
                    preferencesHelper.jobFilterState,
                    JobSortAndFilter::class.java
                )
            } else {
                jobSortAndFilter = JobSortAndFilter()
                jobSortAndFilter.sortType = "ASC"
                jobSortAndFilter.sortBy = "scheduled_start_time"
                val fromTo = Calendar.getInstance()
                jobSortAndFilter.dateFilter = "TODAY"
                jobSortAndFilter.dayOffset = 1
                jobSortAndFilter.filterByStartDate = DateUtils2.formatIsoDate(
                    fromTo.time
                )
                jobSortAndFilter.filterByEndDate = DateUtils2.formatIsoDate(
                    fromTo.time
                )
            }
            // The filter item uses a custom action view, which does not dispatch menu clicks by
            // itself, so both the view and its button forward to onOptionsItemSelected.
            val actionView = item.actionView as FrameLayout
            val actionButton = actionView.findViewById<View>(app.jobs.R.id.filter_button) as ImageButton
            filterCountView = actionView.findViewById(app.jobs.R.id.filter_count)
            if (preferencesHelper.shouldSaveJobFilterState() && jobSortAndFilter.filterCount >= 1) {
                filterCountView?.setVisibility(View.VISIBLE)
                filterCountView?.setText(jobSortAndFilter.filterCount.toString())
            } else {
                filterCountView?.setVisibility(View.GONE)
            }
            actionButton.setOnClickListener { onOptionsItemSelected(item) }
            actionView.setOnClickListener { onOptionsItemSelected(item) }
            updateFilterBadge()
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Delivered on the main thread from the filter and sort sheets, and called directly by the
     * clear-filters button. The badge mirrors the incoming count, e.g. count 3 shows "3" and count
     * 0 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: JobFilterEvent) {
        if (filterCountView != null) {
            if (event.jobSortAndFilter.filterCount < 1) {
                filterCountView?.setVisibility(View.GONE)
            } else {
                filterCountView?.setVisibility(View.VISIBLE)
                filterCountView?.setText(event.jobSortAndFilter.filterCount.toString())
            }
        }
        when {
            // FILTER takes the dialog's filter but keeps the current sort. With a count of zero,
            // the reload comes from the chip group listener when clearing a checked chip reports
            // NO_ID, and from here when no chip was checked.
            event.action == "FILTER" -> {
                // The event's own object is kept and given the current sort, so sheet edits never
                // change the sort order.
                val tempFilter = event.jobSortAndFilter
                tempFilter.sortBy = jobSortAndFilter.sortBy
                tempFilter.sortType = jobSortAndFilter.sortType
                jobSortAndFilter = tempFilter
                when {
                    jobSortAndFilter.filterCount == 0 -> {
                        if (binding.chipGroup.checkedChipId == View.NO_ID) reloadJobs()
                        binding.chipGroup.clearCheck()
                        // Dropping the saved chip id stops that chip being checked again the next
                        // time chips are rebuilt.
                        preferencesHelper.setSelectedQuickFilterId(null)
                    }
                    else -> {
                        reloadJobs()
                    }
                }
                // Only the FILTER path saves; a sort change is kept in memory and reloads, but is
                // not written to preferences.
                if (preferencesHelper.shouldSaveJobFilterState()) {
                    preferencesHelper.setJobFilterState(gson.toJson(jobSortAndFilter))
                }
            }
            // SORT copies only the two sort fields into the current filter, so date, status and
            // other filters stay as they are.
            event.action == "SORT" -> {
                val tempFilter = event.jobSortAndFilter
                jobSortAndFilter.sortType = tempFilter.sortType
                jobSortAndFilter.sortBy = tempFilter.sortBy
                reloadJobs()
            }
        }

    }

    /**
     * Category items go to the dialog only when the categories resource holds data; otherwise the
     * dialog gets null.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == app.jobs.R.id.action_filter) {
            var items: ParcelableItems? = null
            if (jobsViewModel.categories.value != null) {
                if (jobsViewModel.categories.value!!.data != null)
                    items = ParcelableItems(jobsViewModel.categories.value!!.data)
            }
            // Reloading saved state here makes the sheet open with the persisted filter rather
            // than any in-memory edits.
            if (preferencesHelper.shouldSaveJobFilterState() &&
                preferencesHelper.jobFilterState != null) {
                jobSortAndFilter = gson.fromJson(
                        preferencesHelper.jobFilterState,
                        JobSortAndFilter::class.java)
            }
            // The tag lookup keeps a second filter sheet from stacking on one already shown; the
            // sort sheet below has no such check.
            val dialog = childFragmentManager.findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG")
            if (null == dialog) {
                analyticsService.trackEvent("job_listing_filter_jobs")
                JobFilterDialog
                        .newInstance(items, jobSortAndFilter)
                        .show(childFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
            }
        } else if (item.itemId == app.jobs.R.id.action_sort) {
            analyticsService.trackEvent("job_listing_sort_jobs")
            JobSortSheet
                    .newInstance(jobSortAndFilter)
                    .show(childFragmentManager, "SORT_BOTTOM_SHEET_DIALOG")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so sheet events are received between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Also used by pull-to-refresh: reloads page 1 and refetches categories.
     */
    override fun onBackClicked() {
        reloadJobs()
        jobsViewModel.loadCategories()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before setupToolbar, whose reloadJobs calls it, and before the
        // list's load-more listener can run.
        jobsViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(JobListViewModel::class.java)
        setupRecyclerView()
        setupToolbar()
        setHasOptionsMenu(true)
        observeViewModel()
        setupListeners()
        jobsViewModel.loadCategories()
        if (listingType == null) {
            jobsViewModel.loadFeaturedModules()
        }
        updateFilterBadge()
    }

    /**
     * Picks the empty-list message from the date filter, e.g. "THIS_WEEK" formats
     * jobs_no_jobs_found_for with the week string; any other value, null included, uses the
     * generic no-jobs text.
     */
    private fun updateEmptyState() {
        if (jobSortAndFilter.dateFilter == "THIS_WEEK") {
            emptyMessage = String.format(resources.getString(app.jobs.R.string.jobs_no_jobs_found_for), getString(app.jobs.R.string.week))
        } else if (jobSortAndFilter.dateFilter == "CUSTOM_RANGE") {
            emptyMessage = String.format(resources.getString(app.jobs.R.string.jobs_no_jobs_found_for), getString(app.jobs.R.string.custom_range))
        } else if (jobSortAndFilter.dateFilter == "TODAY") {
            emptyMessage = String.format(resources.getString(app.jobs.R.string.jobs_no_jobs_found_for), getString(app.jobs.R.string.today))
        } else if (jobSortAndFilter.dateFilter == "THIS_MONTH") {
            emptyMessage = String.format(resources.getString(app.jobs.R.string.jobs_no_jobs_found_for), getString(app.jobs.R.string.month))
        } else {
            emptyMessage = resources.getString(app.jobs.R.string.no_jobs_found)
        }
        binding.layoutState.messageText.text = emptyMessage
        binding.layoutState.emptyIcon.setImageResource(app.jobs.R.drawable.ic_no_jobs)
    }

    /**
     * The FAB shows only with job-create permission. Today's date range is filled only when both
     * dates are empty and the listing type is not one of the three graph types, whose lists keep
     * no date range.
     */
    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(app.jobs.R.drawable.ic_navigation)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.fabNewJob.visibility = if (permissionsManager.isPermitted(
                Permission.JobPermission.JobCreate)) View.VISIBLE else View.GONE
        val fromTo = Calendar.getInstance()
        if (TextUtils.isEmpty(jobSortAndFilter.filterByStartDate) &&
                TextUtils.isEmpty(jobSortAndFilter.filterByEndDate)) {
            if (null == listingType ||
                    (listingType != "JOBS_GRAPH_DUE" &&
                            listingType != "JOBS_GRAPH_SCHEDULED" &&
                            listingType != "JOBS_GRAPH_NEW")) {
                jobSortAndFilter.dateFilter = "TODAY"
                jobSortAndFilter.dayOffset = 1
                jobSortAndFilter.filterByStartDate = DateUtils2.formatIsoDate(fromTo.time)
                jobSortAndFilter.filterByEndDate = DateUtils2.formatIsoDate(fromTo.time)
            }
        }
        // Fixed listing types force a comma-joined status filter, e.g. "COMPLETED" gives
        // "COMPLETED,CLOSED". Every other type, null included, may load the saved filter in place
        // of the current one and then clears the status filter.
        when (listingType) {
            "STARTED" -> jobSortAndFilter.statusFilter = "STARTED,ON_MY_WAY"
            "NEW" -> jobSortAndFilter.statusFilter = "NEW,SCHEDULED"
            "CANNOT_COMPLETE" -> jobSortAndFilter.statusFilter = "CANNOT_COMPLETE,FAILED,ON_HOLD"
            "COMPLETED" -> jobSortAndFilter.statusFilter = "COMPLETED,CLOSED"
            "JOB_TYPE_CANCELED" -> jobSortAndFilter.statusFilter = "CANCELED"
            else -> {
                if (preferencesHelper.shouldSaveJobFilterState() && preferencesHelper.jobFilterState != null) {
                    jobSortAndFilter = gson.fromJson(
                        preferencesHelper.jobFilterState,
                        JobSortAndFilter::class.java)
                }
                jobSortAndFilter.statusFilter = null
            }
        }
        updateSubtitle()
        reloadJobs()
    }

    /**
     * Every full reload goes through here: it drops the row selection, refreshes the empty-state
     * text for the current date filter and requests page 1.
     */
    private fun reloadJobs() {
        selectedPosition = -1
        updateEmptyState();
        jobsViewModel.loadJobPage(1, jobSortAndFilter)
    }

    /**
     * For listing types, the ISO start date is reformatted as a local date, and a non-empty,
     * different end date turns it into a range string. A ParseException is logged and leaves the
     * subtitle as it was, and the title is still set.
     */
    private fun updateSubtitle() {
        if (null != listingType) {
            try {
                if (jobSortAndFilter.filterByStartDate != null) {
                    var date = DateUtils2.localDateFormat
                        .format(DateUtils2.isoDateFormat
                            .parse(jobSortAndFilter.filterByStartDate))
                    if (!TextUtils.isEmpty(jobSortAndFilter.filterByEndDate) &&
                        jobSortAndFilter.filterByStartDate != jobSortAndFilter.filterByEndDate) {
                        date = getString(
                            app.jobs.R.string.date_between_to,
                            date,
                            DateUtils2.localDateFormat
                                .format(DateUtils2.isoDateFormat
                                    .parse(jobSortAndFilter.filterByEndDate)))
                    }
                    binding.toolbar.subtitle = date
                }
            } catch (exception: ParseException) {
                Logger.logError(exception)
            }
            // The title is kept in a field because the jobs observer redraws it, with or without a
            // count, on each result.
            title = when (listingType) {
                "NEUTRAL" -> getString(app.jobs.R.string.category_neutral)
                "ONE_OFF_JOBS" -> getString(app.jobs.R.string.category_one_time)
                "STARTED" -> getString(app.jobs.R.string.unfinished)
                "CUSTOMER_NEW" -> getString(app.jobs.R.string.new_customer)
                "CUSTOMER_REVISIT" -> getString(app.jobs.R.string.revisit)
                "NEW" -> getString(app.jobs.R.string.upcoming_jobs)
                "HAPPY" -> getString(app.jobs.R.string.category_happy)
                "JOBS_BY_TEAM" -> getString(app.jobs.R.string.team_jobs, jobSortAndFilter.teamName)
                "CANNOT_COMPLETE" -> getString(app.jobs.R.string.cannot_complete)
                "RECURRING_JOBS" -> getString(app.jobs.R.string.recurring_job_context)
                "UNHAPPY" -> getString(app.jobs.R.string.category_unhappy)
                "JOBS_GRAPH_DUE" -> getString(app.jobs.R.string.overdue_jobs)
                "JOBS_GRAPH_NEW" -> getString(app.jobs.R.string.new_jobs_context)
                "COMPLETED" -> getString(app.jobs.R.string.completed_jobs)
                "JOBS_GRAPH_SCHEDULED" -> getString(app.jobs.R.string.scheduled_jobs_context)
                "JOB_TYPE_CANCELED" -> getString(app.jobs.R.string.category_cancelled)
                else -> getString(app.jobs.R.string.jobs)
            }
        } else {
            title = getString(app.jobs.R.string.jobs)
        }
        binding.toolbar.title = title

    }

    private fun setupRecyclerView() {
        // Removing the animator means rows replaced through setItem or reset are not animated.
        binding.recyclerView.itemAnimator = null
        jobAdapter = JobsAdapter(this)
        jobAdapter.setLoadMoreEnabled(true)
        // The listener reads jobSortAndFilter when it fires, so later pages use whatever filter is
        // current at that moment.
        jobAdapter.setLoadMoreListener { page -> jobsViewModel.loadJobPage(page, jobSortAndFilter) }
        // The adapter's page info reports the view model's currentPage as the total page count,
        // with a visible threshold of 2.
        jobAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int = jobsViewModel.currentPage
            override fun getVisibleThreshold(): Int = 2
        })
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = jobAdapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setupListeners() {
        binding.layoutState.buttonRetry.setOnClickListener(retryClickListener)
        // Clear filters goes through the FILTER event path with an empty filter, so the zero-count
        // branch there clears chips and reloads.
        binding.layoutState.buttonClearFilters.setOnClickListener { onMessageEvent(JobFilterEvent(JobSortAndFilter(), "FILTER")) }
        binding.fabNewJob.setOnClickListener(this)
        binding.refreshLayout.setOnRefreshListener { onBackClicked() }
        // Unchecking every chip reports NO_ID: the filter is reset to a fresh object, sort
        // included, the saved chip id is cleared, the state is saved if allowed, and the list
        // reloads.
        binding.chipGroup.setOnCheckedChangeListener { chipGroup, checkedId ->
            if (checkedId == View.NO_ID) {
                jobSortAndFilter = JobSortAndFilter()
                preferencesHelper.setSelectedQuickFilterId(null)
                if (preferencesHelper.shouldSaveJobFilterState()) {
                    preferencesHelper.setJobFilterState(gson.toJson(jobSortAndFilter))
                }
                updateFilterBadge()
                reloadJobs()
            } else {
                val chip = chipGroup.findViewById<Chip>(checkedId)
                if (null != chip) {
                    // A chip whose tag equals the saved chip id is skipped, so re-checking the
                    // chip already applied, for example while chips are rebuilt, does not apply it
                    // again.
                    if (TextUtils.isEmpty(preferencesHelper?.selectedQuickFilterId) ||
                        (!TextUtils.isEmpty(preferencesHelper?.selectedQuickFilterId) &&
                                chip.tag.toString() != preferencesHelper?.selectedQuickFilterId)) {
                        analyticsService.trackEvent("job_listing_quick_filter")
                        applyQuickFilter(chip.tag.toString())
                    }
                }
            }
        }
        // Drops all filters and sorts by work order number, newest first; the button is only shown
        // in the empty state described in the jobs observer.
        binding.layoutState.buttonViewAllJobs.setOnClickListener {
            jobSortAndFilter = JobSortAndFilter()
            jobSortAndFilter.sortType = "DESC"
            jobSortAndFilter.sortBy = "work_order_number"
            updateFilterBadge()
            reloadJobs()
        }

    }

    private fun observeViewModel() {
        // Collects unassigned-job uids from session events on the main thread; empty uids are
        // ignored, and the subscription goes into the base class disposable.
        disposable.add(eventEmitter.getEvents()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { event ->
                    when {
                        event is SessionEvent.JobUnassigned -> if (!TextUtils.isEmpty(event.jobUid))
                            blockedJobIds.add(event.jobUid)
                    }
                }.subscribe())
        // Each jobs result is also bound to the layout, which draws the loading, error and empty
        // states from it.
        jobsViewModel.jobs.observe(viewLifecycleOwner, Observer {
            if (null != it) {
                Logger.log(it.status.toString())
                binding.viewModel = it
                when (it.status) {
                    ResourceStatus.EMPTY -> {
                        binding.toolbar.title = title
                        if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
                        if (it.page == 1) jobAdapter.reset()
                        // View-all appears only for an empty first page on the main screen whose
                        // dayOffset is exactly 1, which is the today-only default.
                        binding.layoutState.buttonViewAllJobs.visibility = if (it.page != 1 ||
                                jobSortAndFilter.dayOffset == null ||
                                jobSortAndFilter.dayOffset != 1 || null != listingType) View.GONE else View.VISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        // With totalCount 12 and title "Jobs", the toolbar reads "Jobs(12)".
                        binding.toolbar.title = title + "(" + it.totalCount + ")"
                        binding.layoutState.buttonViewAllJobs.visibility = View.GONE
                        if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
                        // A first page replaces the list and clears the blocked uids; later pages
                        // advance the adapter's page and append.
                        if (it.page == 1) {
                            jobAdapter.reset()
                            blockedJobIds.clear()
                        }
                        jobAdapter.run {
                            nextPage()
                            addItems(it.data, false)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        binding.layoutState.buttonViewAllJobs.visibility = View.GONE
                        // The two failure statuses pass different codes to the adapter, and both
                        // stop the refresh spinner and hide view-all.
                        jobAdapter.onLoadFailed(2)
                        if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        binding.layoutState.buttonViewAllJobs.visibility = View.GONE
                        jobAdapter.onLoadFailed(3)
                        if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
                    }
                    else -> {}
                }
            }
        })
        // A successful category load is broadcast on EventBus as a ModelWrapper; a null value or
        // any other status shows a long error snackbar, up to five lines, anchored above the FAB.
        jobsViewModel.categories.observe(viewLifecycleOwner, Observer {
            if (null != it && it.status == ResourceStatus.SUCCESS) {
                postJobsEvent()
            } else {
                val root = binding.root
                val message = root.resources.getString(app.jobs.R.string.job_list_error)
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
                snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_action_text))
                val messageView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
                messageView?.maxLines = 5
                snackbar.anchorView = binding.fabNewJob
                snackbar.show()
            }
        })
        // A single reloaded job replaces the row at selectedPosition, but only if no reload has
        // reset the selection meanwhile.
        jobsViewModel.job.observe(viewLifecycleOwner, Observer {
            if (null != it) {
                if (it.status == ResourceStatus.SUCCESS && selectedPosition >= 0) {
                    jobAdapter.setItem(selectedPosition, it.data)
                }
            }
        })
        // A non-empty successful result rebuilds every chip from scratch; an empty list hides the
        // group, and other statuses leave the chips as they are.
        jobsViewModel.featuredModules.observe(viewLifecycleOwner,
            Observer {
                if (null != it && it.status == ResourceStatus.SUCCESS) {
                    if (!it.data!!.isEmpty()) {
                        quickFilters.clear()
                        quickFilters.addAll(it.data!!)
                        binding.chipGroup.removeAllViews()
                        // Quick filter chips get sequential ids starting at 911
                        var chipId = 911
                        it.data?.forEach { filter ->
                            val tag = filter.filterUid
                            val filterName = filter.filterName
                            val newChip = Chip(context)
                            newChip.id = chipId
                            newChip.text = filterName
                            newChip.isCheckable = true
                            newChip.tag = tag
                            newChip.isClickable = true
                            newChip.setCheckedIconResource(app.jobs.R.drawable.ic_chip_check)
                            newChip.setChipBackgroundColorResource(app.jobs.R.color.chip_background)
                            newChip.setTextColor(ColorStateListResources.getColorStateList(requireContext(),
                                    app.jobs.R.color.chip_text_color))
                            // Restores the chosen chip only when saving is enabled and the saved
                            // id equals this chip's tag.
                            if (preferencesHelper?.shouldSaveJobFilterState() == true
                                    && !TextUtils.isEmpty(preferencesHelper?.selectedQuickFilterId)
                                    && preferencesHelper?.selectedQuickFilterId == tag) {
                                newChip.isChecked = true
                            }
                            binding.chipGroup.addView(newChip)
                            chipId += 1
                        }
                        binding.chipGroup.visibility = View.VISIBLE
                    } else {
                        binding.chipGroup.visibility = View.GONE
                    }
                }
            })
    }

    override fun getScreenName(): String = "JOBS"

    /**
     * The position is stored before the job screen starts so its result can target the same row;
     * request code 100 is matched in onActivityResult.
     */
    override fun onJobClicked(position: Int, jobDetail: JobDetail) {
        chipTags.clear()
        chipIds.clear()
        selectedPosition = position
        if (!blockedJobIds.contains(jobDetail.jobUid)) {
            startActivityForResult(navigator.createIntent(
                    ViewIntent.JobRef(jobDetail.jobUid, jobDetail.workOrderNumber.toString(),
                            jobDetail.prefix)
            ),
                    100)
        } else {
            showBlockedDialog()
        }

    }


    private fun postJobsEvent() {
        // Only called after the categories observer has seen SUCCESS, so the value is present at
        // that point.
        EventBus.getDefault().post(ModelWrapper(ParcelableItems(jobsViewModel.categories.value!!.data)))
    }

    private fun showBlockedDialog() {
        // Cannot be dismissed by back or outside taps; only OK closes it.
        MaterialAlertDialogBuilder(requireContext())
                .setTitle(app.jobs.R.string.unassigned_job)
                .setMessage(app.jobs.R.string.job_unassigned_blocking_message)
                .setPositiveButton(app.jobs.R.string.ok) { dialog1, _ ->
                    dialog1?.dismiss()
                }
                .setCancelable(false)
                .show()
    }


    /**
     * For request 100 with RESULT_OK: no ACTION extra reloads the single job by JOB_UUID, which
     * the job observer writes into the selected row. ACTION_REMOVE_FROM_LIST drops that row,
     * binding a success resource with null data once the adapter is empty. ACTION_REFRESH_LIST
     * requests page 1 without refreshing the empty-state text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> if (resultCode == Activity.RESULT_OK) {
                val action = data!!.getStringExtra("ACTION")
                if (action == null) {
                    jobsViewModel.loadJobById(data.getStringExtra("JOB_UUID"))
                } else {
                    if (action == "ACTION_REMOVE_FROM_LIST") {
                        if (selectedPosition >= 0) {
                            jobAdapter.removeItemAt(selectedPosition)
                            if (jobAdapter.isEmpty2()) {
                                binding.viewModel =
                                        Resource.success<QuickFilter>(null)
                            }
                        }
                    } else if (action == "ACTION_REFRESH_LIST") {
                        selectedPosition = -1
                        jobsViewModel.loadJobPage(1, jobSortAndFilter)
                    }
                }

            }
            // 203 is the new-job request from onClick; a successful result reloads the whole list.
            203 -> {
                if (resultCode == Activity.RESULT_OK) {
                    reloadJobs()
                }
            }
        }
    }

    /**
     * Shows the count when it is 1 or more, e.g. 2 shows "2", and hides the badge at 0; it does
     * nothing until the menu has been inflated.
     */
    private fun updateFilterBadge() {
        if (filterCountView != null) {
            if (jobSortAndFilter.filterCount < 1) {
                filterCountView?.visibility = View.GONE
            } else {
                filterCountView?.visibility = View.VISIBLE
                filterCountView?.text = jobSortAndFilter.filterCount.toString()
            }
        }
    }

    /**
     * Only the new-job FAB is handled; its request code 203 is matched in onActivityResult.
     */
    override fun onClick(view: View) {
        when (view.id) {
            app.jobs.R.id.fab_new_job -> {
                analyticsService.trackEvent("job_listing_new_job")
                startActivityForResult(NewJobActivity.createIntent(requireContext()),
                        203)
            }
        }
    }
}
