/*
 * Shows a calendar with a paged list of the jobs scheduled on the selected day, a month/year
 * toolbar title with the job total, and day cells marked with job counts and holidays. Selecting a
 * day sets the filter's start and end to that day, then asks the view model for page 1 of jobs and
 * for the counts. LiveData observers turn the results into list pages, toolbar text and cell
 * counts. Filter, activity-result and event-relay callbacks change the filter, the list rows or
 * the set of blocked jobs. Week pages that are not yet attached get their counts through a short
 * retry loop.
 */
package app.filter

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Severity
import app.includes.AppColors
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobList
import app.jobs2.JobSortAndFilter
import app.ui.binding6.CalendarFragmentBinding
import app.user2.EventRelay
import app.user2.SessionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.material.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.haibin.calendarview.CalendarView
import formatting.DateFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import pagination.PageInfo
import res.DrawableIds
import res.LayoutIds
import res.MenuIds
import res.PluralIds
import res.StringIds
import res.ViewIds
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.jobs.schedule.SimpleMonthView
import zuper.features.jobs.schedule.SimpleWeekView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Fragment that serves as the calendar's select and long-click listener, the click listener for
 * the header frame, and the callback for the job filter dialog.
 */
class ScheduleFragment : BaseFragment(LayoutIds.fragmentSchedule), CalendarView.OnCalendarSelectListener,
    CalendarView.OnCalendarLongClickListener, View.OnClickListener, JobFilterFragment.Callback {

    companion object {}

    override fun getScreenName(): String = "SCHEDULE"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var eventEmitter : EventRelay
    @Inject
    lateinit var navigator: NavigationResolver
    private lateinit var jobAdapter: SummaryAdapter
    private lateinit var scheduleViewModel: ScheduleViewModel
    /**
     * Position of the most recently tapped row, set before the job screen opens, so
     * onActivityResult and the job-details observer know which row to replace or remove.
     */
    private var selectedJobIndex : Int = 0
    /**
     * Badge that shows the number of active filters in the filter menu action view; it is null
     * until onCreateOptionsMenu runs, so every use goes through a safe call.
     */
    private var jobCountView: TextView? = null
    /**
     * Month/year text that the job-count suffix is appended to; without it, each successful page
     * would append another count to a title that already has one.
     */
    private var toolbarDateTitle: CharSequence? = null
    private val binding by fragmentViewBinding(CalendarFragmentBinding::bind)
    /**
     * Filter sent with every page request; selecting a day, changing the filter and the back
     * callback all replace or edit it before jobs reload.
     */
    private var jobFilter : JobSortAndFilter

    private val jobList = JobList()
    /**
     * Uids of jobs the event relay reported as unassigned; tapping one of these rows shows a
     * dialog instead of opening the job, and a fresh page 1 clears the set.
     */
    private val openJobUuids = ArrayList<String>()

    // Coroutine scope for delayed operations
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Formats a date as an abbreviated month followed by a two-digit year, using the device
     * locale.
     */
    private val monthYearFormat = SimpleDateFormat("MMM yy", Locale.getDefault())

    /**
     * Default sort is scheduled start time ascending; setupToolbar later replaces it with work
     * order number descending, before any load is made.
     */
    init {
        jobFilter = JobSortAndFilter().apply {
            setSortOrder("ASC")
            setSorterName("scheduled_start_time")
        }
    }

    private fun setupToolbar() {
        val act = activity as AppCompatActivity
        act.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableIds.auth_ic_menu)

        // Calendar Setup
        binding.titleView.text = binding.calendarView.curDay.toString()
        // Tapping the header frame reaches onClick, which scrolls the calendar back to today.
        binding.frame.setOnClickListener(this)

        // Initialize calendar; o() registers this fragment as long-click listener
        binding.calendarView.setWeekStarWithSun()
        binding.calendarView.setOnCalendarSelectListener(this)
        binding.calendarView.setOnCalendarLongClickListener(this, true)
        binding.calendarView.scrollToCurrent()

        // This sort is the one in effect for the first page request, because it overwrites the
        // sort set in init.
        jobFilter.setSorterName("work_order_number")
        jobFilter.setSortOrder("DESC")
    }

    private fun setupCalendarListeners() {
        binding.includedStates.primaryButton.setOnClickListener(clickListener)
        binding.includedStates.secondaryButton.setOnClickListener(clickListener)
        binding.includedStates.stateImage.setImageResource(DrawableIds.auth_ic_refresh)

        // Counts can only be drawn onto a week page that the pager has already attached; when the
        // page is not found by its tag yet, the delayed variant retries instead of doing nothing.
        binding.calendarView.setOnWeekChangeListener { weeks ->
            Logger.instance.debug("Week change listener")
            // Check if the ViewPager has the item
            val temp = binding.calendarView.weekViewPager.findViewWithTag<SimpleWeekView>(binding.calendarView.weekViewPager.currentItem)
            if(temp == null){
                updateWeekJobCountsDelayed()
            }
            else
                updateWeekJobCounts()

        }

        // The toggle reports which mode is now showing, so only that mode's current page is
        // refreshed.
        binding.calendarView.setOnViewChangeListener { isMonthView ->
            Logger.instance.debug("Week/Month toggle listener")
            if (isMonthView) {
                updateMonthJobCounts()
            } else {
                // Check if the ViewPager has the item
                val temp = binding.calendarView.weekViewPager.findViewWithTag<SimpleWeekView>(binding.calendarView.weekViewPager.currentItem)
                if(temp == null){
                    updateWeekJobCountsDelayed()
                }
                else
                    updateWeekJobCounts()
            }
        }
    }

    private fun observeViewModel() {
        // Collects unassigned-job events on the main thread, the same thread the click handler
        // reads openJobUuids on; the subscription is added to the base fragment's disposable.
        disposable.add(eventEmitter.getEvents().observeOn(AndroidSchedulers.mainThread()).doOnNext { event ->
            when (event) {
                is SessionEvent.JobUnassigned -> {
                    if (!TextUtils.isEmpty(event.jobUid))
                        openJobUuids.add(event.jobUid)
                }
            }
        }.subscribe())

        // Each SUCCESS emission is one page. Page 1 arriving while rows are shown means a new
        // query, so the list is cleared first; later pages are appended.
        scheduleViewModel.jobsLiveData.observe(viewLifecycleOwner) { resource ->
            binding.setData(resource)
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // The reset also clears openJobUuids, so jobs blocked under the previous query
                    // can be opened again.
                    if (resource.page == 1 && !jobAdapter.isEmpty2()) {
                        jobAdapter.reset()
                        openJobUuids.clear()
                    }
                    jobAdapter.nextPage()
                    jobAdapter.addItems(resource.data, false)
                    // The title is captured only once, so that later pages append the count to the
                    // bare month/year text instead of to a title that already carries a count.
                    if (toolbarDateTitle == null) toolbarDateTitle = binding.toolbar.title
                    // For example, a base title of "Mar 24" and 5 total records give "Mar 24"
                    // followed by the plural string chosen for a quantity of 5.
                    binding.toolbar.title = "${toolbarDateTitle} ${resources.getQuantityString(
                                                                       PluralIds.jobCount,
                                                                            scheduleViewModel.totalRecords,
                                                                            scheduleViewModel.totalRecords
                                                     )}"
                }
                ResourceStatus.ERROR -> {
                    // Error and offline failures pass different codes to the adapter, so its
                    // footer can treat the two cases differently.
                    jobAdapter.onLoadFailed(2)
                }
                ResourceStatus.EMPTY -> {
                    // No jobs for the day: the calendar is expanded to fill the space the empty
                    // list leaves.
                    binding.calendarLayout.expand()
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    jobAdapter.onLoadFailed(3)
                }
                else -> {}
            }
        }

        // A negative index is ignored, so a details response only replaces a row that was actually
        // tapped.
        scheduleViewModel.jobDetailsLiveData.observe(viewLifecycleOwner) { resource ->
            if(resource.status == ResourceStatus.SUCCESS && selectedJobIndex >=0)
                jobAdapter.setItem(selectedJobIndex,resource.data)
        }

        // Counts for the visible range have arrived, so the cells and the holiday subtitle can be
        // redrawn.
        scheduleViewModel.countPairLiveData.observe(viewLifecycleOwner) { resource ->
            if(resource.status == ResourceStatus.SUCCESS) {
                updateMonthAndWeekJobCounts()

                // Also update toolbar title for selected date
                val selectedCal = binding.calendarView.selectedCalendar
                val calendar = Calendar.getInstance()
                // The calendar library numbers months from 1 and java.util.Calendar from 0, so a
                // library month of 3 becomes index 2 (March); time and milliseconds are zeroed so
                // timeInMillis is local midnight, the key form used for holiday lookups.
                calendar.set(
                    selectedCal.year,
                    selectedCal.month - 1,
                    selectedCal.day,
                    0,
                    0,
                    0
                )
                calendar.set(Calendar.MILLISECOND, 0)

                // Update toolbar with the selected date's month/year and holiday
                updateToolbarForDate(calendar)
            }
        }
    }

    private fun setupRecyclerView() {
        // A tap records the row index first, because the result of the job screen is applied to
        // that index.
        jobAdapter = SummaryAdapter { index, job ->
            selectedJobIndex = index
            if (!openJobUuids.contains(job.jobUid)) {
                // Request code 100 is the only code onActivityResult handles.
                startActivityForResult(
                    navigator.createIntent(
                        ViewIntent.JobRef(
                            job.jobUid,
                            job.workOrderNumber.toString(),
                            job.prefix
                        )
                    ), 100
                )
            } else {
                showAlreadyOpenDialog()
            }
        }

        jobAdapter.setLoadMoreEnabled(true)

        // The adapter asks for the next page number and the view model loads it with the current
        // filter; results come back through jobsLiveData.
        jobAdapter.setLoadMoreListener { pageNo ->
            scheduleViewModel.loadJobs(pageNo, jobFilter)
        }

        // Lets the adapter stop asking for pages after totalPages, and start loading when two rows
        // remain before the end.
        jobAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return scheduleViewModel.totalPages
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // With no item animator, setItem replacements are redrawn in place rather than
        // cross-faded.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = jobAdapter
    }

    /**
     * Reloads the first page with the current filter when the back callback fires.
     */
    override fun onBackClicked() {
        scheduleViewModel.loadJobs(1, jobFilter)
    }

    /**
     * The start and end of the filter are the same formatted midnight, which limits results to the
     * selected day; jobs and counts are then requested on separate paths.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, b: Boolean) {
        val cal = Calendar.getInstance()
        cal.set(calendar.year, calendar.month - 1, calendar.day, 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0) // Clear milliseconds

        // Update filter date and load jobs
        jobFilter.setFilterStartDate(DateFormats.SERVER_OUTPUT_DATE_FORMAT.format(cal.time))
        jobFilter.setFilterEndDate(DateFormats.SERVER_OUTPUT_DATE_FORMAT.format(cal.time))
        // The toolbar is updated before loading, so the jobs observer captures the new month/year
        // as the base title.
        updateToolbarForDate(cal)
        scheduleViewModel.loadJobs(1, jobFilter)

        scheduleViewModel.loadJobCount(cal)
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
        TODO("Not yet implemented")
    }

    /**
     * Builds the same midnight timestamp as day selection and shows the day's holiday name, if
     * any, in a long Snackbar.
     */
    override fun onCalendarLongClick(calendar: com.haibin.calendarview.Calendar?) {
        // Get timestamp for the clicked date
        val cal = Calendar.getInstance()
        cal.set(calendar!!.year, calendar.month - 1, calendar.day, 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0) // Clear milliseconds
        val clickedTimestamp = cal.timeInMillis

        // Check if this date has a holiday
        val holidayMap = scheduleViewModel.holidayNames
        if (holidayMap.containsKey(clickedTimestamp)) {
            val holidayName = holidayMap[clickedTimestamp]

            if (!holidayName.isNullOrBlank()) {
                val rootView = binding.root
                val messageText = holidayName
                // The level is fixed at DEFAULT, so the error-tint branch below does not run here.
                val level = Severity.DEFAULT

                val snack = Snackbar.make(
                    rootView,
                    messageText,
                    Snackbar.LENGTH_LONG
                )
                if (level == Severity.ERROR) {
                    snack.setBackgroundTint(rootView.resources.getColor(AppColors.errorBackground))
                    snack.setActionTextColor(rootView.resources.getColor(AppColors.errorActionText))
                }

                // Find the Snackbar's TextView inside the Snackbar layout
                val snackbarLayout = snack.view
                // Snackbar text is limited to two lines by default; raising the limit to five lets
                // longer holiday names show in full.
                val textView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as? TextView

                // Set the maximum number of lines
                textView?.maxLines = 5

                snack.show()
            }
        }
    }

    /**
     * Long clicks outside the calendar's range are ignored.
     */
    override fun onCalendarLongClickOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
    }

    /**
     * A non-null filter with no active criteria hides the badge; any other case shows the badge
     * with the count. A null filter leaves jobFilter unchanged, and page 1 is then requested with
     * the filter argument.
     */
    override fun onFilterChanged(filter: JobSortAndFilter?) {
        if (filter != null && filter.getFilterCount() < 1) {
            jobFilter = filter
            jobCountView?.visibility = View.GONE
        } else {
            filter?.let { jobFilter = it }
            jobCountView?.visibility = View.VISIBLE
            jobCountView?.text = filter?.getFilterCount().toString()
        }
        scheduleViewModel.loadJobs(1, filter)
    }

    /**
     * Applies what the job screen reported for the row at selectedJobIndex: refresh it, remove it,
     * or (when no action is given) refresh it as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK is assumed to come with an Intent; a null one would throw here.
                val action = data!!.getStringExtra("ACTION")
                if(action != null) {
                    if (action == "ACTION_REFRESH_LIST") {
                        scheduleViewModel.loadJobDetails(data.getStringExtra("JOB_UUID"))
                        // Setting the same item again rebinds the row at once; the fresh data
                        // replaces it when jobDetailsLiveData emits.
                        jobAdapter.setItem(selectedJobIndex,jobAdapter.getItem(selectedJobIndex))
                    }
                    else if (action == "ACTION_REMOVE_FROM_LIST") {
                        if(selectedJobIndex >=0) {
                            jobAdapter.removeItemAt(selectedJobIndex)
                            // Removing the last row shows the empty state, which also expands the
                            // calendar through the EMPTY branch.
                            if (jobAdapter.isEmpty2())
                                binding.setData(Resource.empty(null))
                        }
                    }
                } else {
                    scheduleViewModel.loadJobDetails(data.getStringExtra("JOB_UUID"))
                    jobAdapter.setItem(selectedJobIndex,jobAdapter.getItem(selectedJobIndex))
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == ViewIds.frame) {
            binding.calendarView.scrollToCurrent()
        }
    }

    /**
     * The filter item uses a FrameLayout action view that holds the button and the count badge;
     * the badge reference is kept so onFilterChanged can update it later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.scheduleMenu, menu)

        val filterMenuItem = menu.findItem(ViewIds.filterItem)
        if (filterMenuItem != null) {
            val actionView: View? = filterMenuItem.actionView
            val frameLayout = actionView as FrameLayout

            val btnFilter: ImageButton = frameLayout.findViewById(ViewIds.filterButton)
            jobCountView = frameLayout.findViewById(ViewIds.filterCount)


            // The badge starts from the count of the filter already in use, so it stays correct
            // when the menu is recreated.
            if (jobFilter.getFilterCount() < 1) {
                jobCountView?.visibility = View.GONE
            } else {
                jobCountView?.visibility = View.VISIBLE
                jobCountView?.text = jobFilter.getFilterCount().toString()
            }

            // Clicks on an action view do not reach onOptionsItemSelected on their own, so both
            // the button and the frame forward to it.
            btnFilter.setOnClickListener { onOptionsItemSelected(filterMenuItem) }
            frameLayout.setOnClickListener { onOptionsItemSelected(filterMenuItem) }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Opens the filter dialog with the current filter and this fragment as its callback; it
     * returns true for every item, including any other than the filter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.filterItem) {
            analyticsService.logEvent("job_schedule_filter")
            val jobFilterFragment = JobFilterFragment.Companion.newInstance(jobFilter)
            jobFilterFragment.setCallback(this)
            jobFilterFragment.show(this.parentFragmentManager, null)
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Stops pending week-count retries so they do not touch views after the fragment stops;
        // cancelChildren keeps the scope usable for later launches.
        scope.coroutineContext.cancelChildren()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be assigned before the setup calls below use it. The observers refer
        // to jobAdapter, which setupRecyclerView assigns later in this method; LiveData delivers
        // values only after the view lifecycle starts.
        scheduleViewModel = ViewModelProviders.of(this, viewModelFactory)[ScheduleViewModel::class.java]
        setupToolbar()
        setHasOptionsMenu(true)
        observeViewModel()
        setupCalendarListeners()
        setupRecyclerView()

    }

    /**
     * Does nothing until counts exist, then pushes the counts and holidays to the current month
     * page and the current week page, skipping either page if it is not attached.
     */
    private fun updateMonthAndWeekJobCounts() {
        var logger = Logger.instance
        logger.debug("Updating calendar job count")
        if (scheduleViewModel.jobCounts.keys.size > 0) {
            logger.debug("Updating both MonthView & WeekView job count")
            // Update Month View
            val monthView = binding.calendarView.monthViewPager.findViewWithTag<SimpleMonthView>(binding.calendarView.monthViewPager.currentItem)
            monthView?.setJobCount(scheduleViewModel.jobCounts)
            monthView?.setHolidays(scheduleViewModel.holidays)

            // Update Week View
            val weekView = binding.calendarView.weekViewPager.findViewWithTag<SimpleWeekView>(binding.calendarView.weekViewPager.currentItem)
            weekView?.setJobCount(scheduleViewModel.jobCounts)
            weekView?.setHolidays(scheduleViewModel.holidays)

            // Redraw the calendar with the new counts
            binding.calendarView.update()
        }
    }

    /**
     * Skips reassigning when the page already holds the same set of day keys; the calendar is
     * redrawn in either case.
     */
    private fun updateMonthJobCounts() {
        Logger.instance.debug("Updating MonthView job count")
        val monthView = binding.calendarView.monthViewPager.findViewWithTag<SimpleMonthView>(binding.calendarView.monthViewPager.currentItem)
        if (monthView != null) {
            // Only the key sets are compared, so a page whose counts changed on the same days
            // keeps its old values.
            val monthAlreadyHasData = monthView.currentJobCount.keys == scheduleViewModel.jobCounts.keys
            if (!monthAlreadyHasData) {
                monthView.setJobCount(scheduleViewModel.jobCounts)
                monthView.setHolidays(scheduleViewModel.holidays)
            }
        }
        binding.calendarView.update()
    }

    /**
     * Same key-set check as the month version; a missing week page makes the assignment be skipped
     * while the redraw still runs.
     */
    private fun updateWeekJobCounts() {
        Logger.instance.debug("Updating WeekView job count")
        val weekView = binding.calendarView.weekViewPager.findViewWithTag<SimpleWeekView>(binding.calendarView.weekViewPager.currentItem)
        val weekAlreadyHasData = if (weekView != null) {
            weekView.currentJobCount.keys == scheduleViewModel.jobCounts.keys
        } else false
        if (!weekAlreadyHasData && weekView != null) {
            weekView.setJobCount(scheduleViewModel.jobCounts)
            weekView.setHolidays(scheduleViewModel.holidays)
        }
        binding.calendarView.update()
    }

    /**
     * Polls for the current week page up to three times, 100 ms apart (about 300 ms in all), and
     * stops as soon as one attempt finds it and applies the counts.
     */
    private fun updateWeekJobCountsDelayed() {
        Logger.instance.debug("Updating WeekView job count delayed")
        var weekView = binding.calendarView.weekViewPager.findViewWithTag<SimpleWeekView>(
            binding.calendarView.weekViewPager.currentItem
        )

        // Retry a few times until the week view is attached
        scope.launch {
            var attempt = 0
            while (weekView == null && attempt < 3) {
                delay(100L) // Non-blocking delay
                // Check on main thread using withContext
                withContext(Dispatchers.Main) {
                    weekView = binding.calendarView.weekViewPager.findViewWithTag<SimpleWeekView>(
                        binding.calendarView.weekViewPager.currentItem
                    )

                    weekView?.let {
                        it.setJobCount(scheduleViewModel.jobCounts)
                        it.setHolidays(scheduleViewModel.holidays)
                        binding.calendarView.update()
                    }
                }
                attempt++
            }
        }
    }

    /**
     * Sets the title to the date's month/year, stores it as the base for the job-count suffix, and
     * shows the holiday name as the subtitle, clearing the subtitle when the name is absent or
     * blank.
     */
    private fun updateToolbarForDate(calendar: Calendar) {
        // Get month and year
        val monthYearText = monthYearFormat.format(calendar.time)
        binding.toolbar.title = monthYearText
        toolbarDateTitle = monthYearText

        // Get holiday name if exists
        val timestamp = calendar.timeInMillis
        if (scheduleViewModel.holidayNames.containsKey(timestamp)) {
            val holidayName = scheduleViewModel.holidayNames[timestamp]
            if (!holidayName.isNullOrBlank()) {
                binding.toolbar.subtitle = holidayName
            } else {
                binding.toolbar.subtitle = null
            }
        } else {
            binding.toolbar.subtitle = null
        }
    }

    /**
     * The dialog cannot be cancelled, so it can only be closed with its OK button.
     */
    private fun showAlreadyOpenDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(StringIds.str_duplicate_job_title))
            .setMessage(StringIds.str_duplicate_job_msg)
            .setPositiveButton(StringIds.str_ok) { dialog, _ ->
                dialog?.dismiss()
            }.setCancelable(false)
            .show()
    }
}
