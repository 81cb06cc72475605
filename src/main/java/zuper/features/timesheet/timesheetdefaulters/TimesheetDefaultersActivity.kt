/*
 * Shows, for one chosen day, a list of user enrollments loaded through the InvoiceItem view model,
 * with a collapsible calendar for picking the day. The day starts from the launching intent's
 * "time" extra, or the current date when that is -1L, and then changes through calendar taps,
 * month scrolls or onBackClicked. Each change goes through updateDate, which shows the day's label
 * and asks the view model to load that day for the optional team uid. The observer on
 * defaultersResource passes every result to the layout binding and, on success, replaces the list
 * contents; tapping a row opens that user's screen.
 */
package zuper.features.timesheet.timesheetdefaulters

import adapters.TimesheetDefaultersAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import app.common.DateUtils2
import formatting.DateFormats
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import app.listeners2.ItemConsumer
import logging.Logger
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.paging.PagedRecyclerAdapter
import resource.Resource
import resource.ResourceStatus
import view.binding.activityViewBinding
import viewmodel.InvoiceItem
import zuper.features.timesheet.R
import zuper.features.timesheet.databinding.ActivityTimesheetDefaultersBinding
import app.timesheet.model.UserEnrollment

class TimesheetDefaultersActivity : BaseActivity(R.layout.activity_timesheet_defaulters) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    private val binding by activityViewBinding(ActivityTimesheetDefaultersBinding::bind)
    private lateinit var viewModel: InvoiceItem
    private lateinit var adapter: TimesheetDefaultersAdapter

    /**
     * True while the app bar holding the calendar is expanded; toggleCalendar flips it and rotates
     * the header image to match.
     */
    private var expanded: Boolean = false

    /**
     * Selected day in epoch milliseconds; -1L means "use the current date", both when read from
     * the intent and in onBackClicked.
     */
    private var selectedTime: Long = -1L
    private var teamUid: String? = null
    private var selectedDate: Date? = null

    override fun getScreenName() = "TIMESHEET_DEFAULTERS"

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpClickListeners() {
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.offlineRetryButton.setOnClickListener(retryClickListener())
    }

    /**
     * Shows the label and starts a load, so every day change goes through here; viewModel must
     * already be set before the first call.
     */
    private fun updateDate(date: String, dateTime: Date) {
        binding.emptyText.text = date
        viewModel.loadDefaulters(DateFormats.API_DATE_FORMAT.format(dateTime), teamUid)
    }

    private fun observeViewModel() {
        viewModel.defaultersResource.observe(this) { resource: Resource<*>? ->
            if (resource != null) {
                binding.setItem(resource)
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Logger.instance.log("test setUpObservers adapter null")
                        // A success replaces the list: a non-empty adapter is reset first so the
                        // previous day's rows are not kept, then the page is advanced and the new
                        // enrollments are added.
                        if (!adapter.isEmpty2) {
                            adapter.reset()
                        }
                        adapter.nextPage()
                        adapter.addItems(resource.data as List<UserEnrollment>, false)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun setUpRecyclerView() {
        adapter = TimesheetDefaultersAdapter()
        adapter.setLoadMoreEnabled(false)
        adapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                // Negative positions are ignored, so items is only indexed with position 0 or
                // higher.
                if (position >= 0) {
                    this@TimesheetDefaultersActivity.startActivity(
                        navigator.createIntent(
                            ViewIntent.OpenUser(
                                (adapter.items[position] as UserEnrollment).userUid
                            )
                        )
                    )
                }
            }
        })
        // The list runs without nested scrolling, and with no item animator the rows are swapped
        // without animation on each reload.
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(adapter)
    }

    private fun setUpCalendar() {
        binding.calendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH)
        binding.calendarView.setShouldDrawDaysHeader(true)
        binding.calendarView
            .setCurrentSelectedDayBackgroundColor(resources.getColor(R.color.selected_day_background))

        binding.calendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                val today = Calendar.getInstance().time
                // Days after today are not loaded
                if (!DateUtils2.isAfterDay(firstDayOfNewMonth, today)) {
                    setSelectedTime(firstDayOfNewMonth.time)
                    selectedDate = firstDayOfNewMonth
                    updateDate(DateUtils2.localDateLongFormat.format(firstDayOfNewMonth), firstDayOfNewMonth)
                } else {
                    // For a future month only the loading state is shown; no request is made and
                    // selectedTime keeps the earlier day.
                    binding.setItem(Resource.loading<Any?>())
                }
            }

            override fun onDayClick(dateClicked: Date) {
                Logger.instance.log("test date clicked $dateClicked , ${dateClicked.time}")
                val today = Calendar.getInstance().time
                // Same rule as month scrolls: clicking tomorrow only sets the loading state, while
                // today or an earlier day becomes the selected day and is loaded.
                if (!DateUtils2.isAfterDay(dateClicked, today)) {
                    setSelectedTime(dateClicked.time)
                    selectedDate = dateClicked
                    updateDate(DateUtils2.localDateLongFormat.format(dateClicked), dateClicked)
                } else {
                    binding.setItem(Resource.loading<Any?>())
                }
                // The analytics event is logged on every click, future days included.
                analyticsService.logEvent("timesheet_defaulters_date_filter")
            }
        })

        binding.emptyLayout.setOnClickListener { view -> toggleCalendar(view) }
    }

    fun setSelectedTime(time: Long) {
        selectedTime = time
    }

    override fun onBackClicked() {
        // Restores the calendar to the selected day (selectedTime 1000L gives Date(1000)), or to
        // now while it is still -1L, and reloads that day.
        val date = if (selectedTime == -1L) Calendar.getInstance().time else Date(selectedTime)
        binding.calendarView.setCurrentDate(date)
        val dateText = DateUtils2.localDateLongFormat.format(date)
        updateDate(dateText, date)
        viewModel.loadDefaulters(DateFormats.API_DATE_FORMAT.format(date), teamUid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(InvoiceItem::class.java)

        // Absent extras give -1L and null, so a plain launch shows today with no team uid.
        selectedTime = intent.getLongExtra("time", -1L)
        teamUid = intent.getStringExtra("teamUid")

        // The calendar listener is not attached yet, so this first day is loaded only by the
        // direct updateDate call.
        if (selectedTime == -1L) {
            val date = Calendar.getInstance().time
            binding.calendarView.setCurrentDate(date)
            updateDate(DateUtils2.localDateLongFormat.format(date), date)
        } else {
            val date = Date(selectedTime)
            binding.calendarView.setCurrentDate(date)
            updateDate(DateUtils2.localDateLongFormat.format(date), date)
        }

        setUpToolbar()
        setUpCalendar()
        // setUpRecyclerView must run before observeViewModel, because the observer uses the
        // lateinit adapter.
        setUpRecyclerView()
        observeViewModel()
        setUpClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Every menu item is reported as handled, but only home acts, as a back press.
        return true
    }

    private fun toggleCalendar(view: View) {
        // From collapsed (false) the header image turns to 180 degrees and the app bar expands
        // with animation; the next call turns it back to 0 and collapses it.
        val targetAngle = if (expanded) 0f else 180f
        ViewCompat.animate(binding.headerImage)
            .rotation(targetAngle)
            .start()
        expanded = !expanded
        binding.appBar.setExpanded(expanded, true)
    }

    companion object IntentFactory {

        fun createIntent(
            context: Context?,
            /**
             * @param time requested time in ms. Set to -1L to display Current date
             */
            time: Long?,
            teamUid: String?
        ): Intent = Intent(context, TimesheetDefaultersActivity::class.java).apply {
            // Stored under the keys onCreate reads; a null time leaves onCreate with its -1L
            // default, which shows the current date.
            putExtra("time", time)
            putExtra("teamUid", teamUid)
        }
    }
}
