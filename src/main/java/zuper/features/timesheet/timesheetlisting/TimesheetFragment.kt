/*
 * Shows the timesheet entries for one day chosen on a calendar. Pages are loaded through
 * TimesheetViewModel and rendered by TimesheetAdapter. onViewCreated wires everything in a fixed
 * order and ends with setupCalendar, whose initial selectDate issues the first load, so the view
 * model must already exist by then. Each date change goes through applyDate, which writes the date
 * into the shared filter and reloads page 1; filter events and load-more reuse that same filter.
 * List and delete results arrive as LiveData Resources, while menu items open related screens
 * gated by company config, permissions and a camera permission request.
 */
package zuper.features.timesheet.timesheetlisting

import android.widget.Toast
import app.user2.Permission
import app.user2.PermissionChecker
import app.chat.Severity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.config.CompanyConfiguration
import app.config2.ConfigManager
import app.common.DateUtils2
import app.helpers.AppUtils
import app.helpers.PermissionUtils
import app.inject.FilterCallback
import app.inject.FilterDialogFragment
import app.inject.TimesheetAdapter
import app.inject.TimesheetFilterChangedEvent
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.timesheet.model.TimesheetFilter
import app.intent.NavigationResolver
import app.intent.ViewIntent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pagination.PageInfo
import resource.Resource
import resource.ResourceStatus
import app.includes.AppColors
import formatting.DateFormats
import utils.ToastUtils
import view.binding.fragmentViewBinding
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import zuper.features.shared.imageviewer.ImageViewerActivity
import zuper.features.timesheet.R
import zuper.features.timesheet.databinding.FragmentTimesheetBinding
import app.databinding.InputRowBinding
import zuper.features.timesheet.enrollment.EnrollmentActivity
import zuper.features.timesheet.enrollmentlist.EnrollmentListActivity
import zuper.features.timesheet.timeoff.TimeoffActivity
import zuper.features.timesheet.timesheetdefaulters.TimesheetDefaultersActivity
import com.google.android.material.R as MaterialR

/**
 * Implements FilterCallback and passes itself to the adapter, so the adapter's row actions call
 * back into the open-user, map, image and delete handlers below.
 */
class TimesheetFragment : BaseFragment(R.layout.fragment_timesheet), FilterCallback {

    /**
     * Used once, in onViewCreated, to obtain the TimesheetViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var navigator: NavigationResolver
    /**
     * Decides the visibility of the defaulters, enrollment-list and new-enrollment menu items each
     * time the menu is built.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    private val binding by fragmentViewBinding(FragmentTimesheetBinding::bind)
    private lateinit var viewModel: TimesheetViewModel
    private lateinit var adapter: TimesheetAdapter
    /**
     * Starts false and is flipped by toggleHeader; it drives both the arrow rotation and the app
     * bar expansion.
     */
    private var headerExpanded = false
    /**
     * Stays null unless arguments carry a positive date or a date is selected; onBackClicked and
     * setupCalendar fall back to today when it is null.
     */
    private var selectedDate: Date? = null
    /**
     * Epoch millis of the last selected date, handed to the defaulters and time-off screens;
     * selectDate sets it during setup.
     */
    private var selectedMillis: Long? = null
    /**
     * One filter instance shared by every load; applyDate mutates its date in place, and filter
     * events replace it entirely.
     */
    private var filter = TimesheetFilter()
    private lateinit var filterDialog: FilterDialogFragment
    private var userSession: CompanyConfiguration? = null
    private var deleteDialog: AlertDialog? = null

    /**
     * Reads the bundle built by newInstance. A missing filter keeps the default TimesheetFilter. A
     * date of zero or less, including getLong's default of 0 when the key is absent, leaves
     * selectedDate null, so today is shown.
     */
    private fun readArguments() {
        if (arguments != null) {
            if (requireArguments().getParcelable<TimesheetFilter>("TIMESHEET_FILTER_OBJECT") != null) {
                filter = requireArguments().getParcelable<TimesheetFilter>("TIMESHEET_FILTER_OBJECT")!!
            }
            if (requireArguments().getLong("SELECTED_DATE") > 0) {
                selectedDate = Date(requireArguments().getLong("SELECTED_DATE"))
            }
        }
    }

    private fun setupToolbar() {
        // The cast is nullable, so the toolbar becomes the support action bar only when attached
        // to an AppCompatActivity; icon and title are set either way.
        val activity = getActivity() as AppCompatActivity?
        if (activity != null) {
            activity.setSupportActionBar(binding.toolbar)
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_navigation)
        binding.toolbar.title = getString(R.string.timesheets)
        binding.stateLayout.emptyImage.setImageResource(R.drawable.ic_empty_timesheet)
        binding.stateLayout.emptyMessage.setText(resources.getString(R.string.no_timesheet_entries))
    }

    private fun setupRecyclerView() {
        val context = this.requireContext()
        this.adapter = TimesheetAdapter(context, this)
        val activity = getActivity()
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        val manager = LinearLayoutManager(activity, 1, false)
        adapter.setLoadMoreEnabled(true)
        // Total pages are read from the view model on each query, so they track the latest
        // response; this requires viewModel to be assigned before the list scrolls.
        this.adapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.getTotalPages()
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        // Page numbers requested by the adapter go straight to the view model together with the
        // current filter.
        adapter.setLoadMoreListener { page -> onLoadMore(page) }
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.setLayoutManager(manager)
        binding.recyclerView.setAdapter(adapter)
    }

    private fun setupCalendar() {
        // Uses the device time zone, but always English for calendar labels.
        binding.calendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH)
        binding.calendarView.setShouldDrawDaysHeader(true)
        binding.calendarView.setCurrentSelectedDayBackgroundColor(resources.getColor(R.color.calendar_selected_day))
        // Both callbacks ignore dates after today: nothing is loaded, and the bound state is set
        // to idle. For example, if today is the 10th, tapping the 12th idles, while tapping the
        // 9th loads page 1 for the 9th.
        binding.calendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            // Receives the first day of the new month, so scrolling back a month selects its 1st,
            // and scrolling into next month idles because that 1st is after today.
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                if (!DateUtils2.isAfterDay(firstDayOfNewMonth, Calendar.getInstance().time)) {
                    // selectedMillis is set here because applyDate only updates selectedDate and
                    // the filter.
                    selectedMillis = firstDayOfNewMonth.time
                    selectedDate = firstDayOfNewMonth
                    val text = DateUtils2.localDateLongFormat.format(firstDayOfNewMonth)
                    applyDate(text, firstDayOfNewMonth)
                } else {
                    binding.setItem(Resource.idle<Any>())
                }
            }

            override fun onDayClick(dateClicked: Date) {
                if (!DateUtils2.isAfterDay(dateClicked, Calendar.getInstance().time)) {
                    selectedMillis = dateClicked.time
                    selectedDate = dateClicked
                    val text = DateUtils2.localDateLongFormat.format(dateClicked)
                    applyDate(text, dateClicked)
                } else {
                    binding.setItem(Resource.idle<Any>())
                }
                // Logged on every tap, including taps on future days that load nothing.
                analyticsService.logEvent("timesheet_date_filter")
            }
        })
        // Runs last in onViewCreated; this selection triggers the initial page-1 load.
        val date = selectedDate
        if (date == null) {
            selectDate(Date())
        } else {
            selectDate(date)
        }
        binding.emptyLayout.setOnClickListener { view -> toggleHeader(view) }
    }

    private fun observeViewModel() {
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so a recreated view does not get duplicates.
        viewModel.getTimesheetsState().observe(this.getViewLifecycleOwner()) { state -> handleListState(state) }

        viewModel.getDeleteState().observe(this.getViewLifecycleOwner()) { state -> handleDeleteState(state) }
    }

    private fun setupListeners() {
        binding.stateLayout.retryButton.setOnClickListener(retryClickListener)
        binding.stateLayout.offlineRetryButton.setOnClickListener(retryClickListener)
        // A swipe reloads page 1 for the current date through onBackClicked; handleListState stops
        // the spinner when a result arrives.
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
    }

    private fun onLoadMore(page: Int) {
        viewModel.loadTimesheets(filter, page)
    }

    private fun onRefresh() {
        onBackClicked()
    }

    /**
     * Binds every state first, so the state layout reflects loading, error and success alike. On
     * SUCCESS for page 1 the adapter is reset before appending, so rows from the previous date
     * never mix in. For later pages, nextPage advances the adapter's counter and the rows are
     * appended. Example: page 1 gives reset, nextPage, add; page 2 gives nextPage, add.
     */
    private fun handleListState(state: Resource<*>?) {
        if (state != null) {
            binding.setItem(state)

            // Statuses other than the three handled ones only update the bound item.
            when (state.status) {
                ResourceStatus.SUCCESS -> {
                    val data = state.data as List<*>?
                    Logger.LoggerInstance.log("getSaveJobCardData success " + data?.size)
                    if (binding.refreshLayout.isRefreshing()) {
                        binding.refreshLayout.setRefreshing(false)
                    }

                    if (state.page == 1) {
                        adapter.reset()
                    }

                    adapter.nextPage()
                    @Suppress("UNCHECKED_CAST")
                    adapter.addItems(state.data as List<Nothing>?, false)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    binding.refreshLayout.setRefreshing(false)
                    // The offline and generic error branches pass different codes to the adapter's
                    // failure handling.
                    adapter.onLoadFailed(3)
                }

                ResourceStatus.ERROR -> {
                    binding.refreshLayout.setRefreshing(false)
                    adapter.onLoadFailed(2)
                }

                else -> {
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Filter events reach this fragment only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_timesheet, menu)
        val timeoffItem = menu.findItem(R.id.action_timeoff)
        val defaultersItem = menu.findItem(R.id.action_defaulters)
        val enrollmentListItem = menu.findItem(R.id.action_enrollment_list)
        val enrollmentItem = menu.findItem(R.id.action_new_enrollment)
        val session = this.userSession
        // The time-off item is only ever made visible here, never hidden, so its default comes
        // from the menu resource; with no company config it keeps that default.
        val enabled: Boolean = session?.timesheet?.timeoff?.enabled == true
        if (enabled) {
            timeoffItem.setVisible(true)
        }

        // Each of these three items follows one permission check every time the menu is created.
        defaultersItem.setVisible(this.permissionsManager.isPermitted(Permission.TimesheetPermission.TimesheetDefaulters))
        enrollmentListItem.setVisible(
            this.permissionsManager.isPermitted(
                Permission.TimesheetPermission.TimesheetManageEnrollments
            )
        )
        enrollmentItem.setVisible(
            this.permissionsManager.isPermitted(
                Permission.TimesheetPermission.TimesheetNewEnrollment
            )
        )
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Delivered on the main thread because it starts a view-model load. The incoming filter
     * replaces the old one, date field included, and the calendar selection is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimesheetFilterChangedEvent) {
        filter = event.filter
        viewModel.loadTimesheets(filter, 1)
    }

    private fun applyDate(text: String, date: Date) {
        selectedDate = date
        // The API date format is what the server query uses; the separate long format is only for
        // display in emptyText.
        filter.date = DateFormats.apiDateFormat.format(date)
        binding.emptyText.setText(text as CharSequence)
        // Every date change restarts paging from page 1, and handleListState then resets the
        // adapter.
        viewModel.loadTimesheets(filter, 1)
    }

    /**
     * Programmatic selection: updates the millis, loads the date, then moves the calendar so it
     * shows the same day.
     */
    private fun selectDate(date: Date) {
        selectedMillis = date.getTime()
        val text = DateUtils2.localDateLongFormat.format(date)
        applyDate(text, date)
        binding.calendarView.setCurrentDate(date)
    }

    /**
     * Every item, handled here or not, also falls through to the superclass and returns its
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        if (itemId == R.id.action_enrollment_list) {
            startActivity(
                EnrollmentListActivity.createIntent(requireContext().getApplicationContext())
            )
        } else if (itemId == R.id.action_new_enrollment) {
            // Enrollment needs the camera. When it is missing, the permission is requested with
            // code 996, which onRequestPermissionsResult matches.
            if (PermissionUtils.hasPermission(getActivity(), "android.permission.CAMERA")) {
                startActivity(Intent(getContext(), EnrollmentActivity::class.java))
            } else {
                PermissionUtils.requestPermissions(
                    this,
                    arrayOf("android.permission.CAMERA"),
                    996
                )
            }
        } else if (itemId == R.id.action_filter) {
            analyticsService.logEvent("timesheet_filter")
            // A new dialog is built on each tap, seeded with the filter as it is now.
            filterDialog = FilterDialogFragment.newInstance(filter)
            filterDialog.show(getChildFragmentManager(), "TIMESHEET_FILTER_DIALOG")
        } else if (itemId == R.id.action_defaulters) {
            startActivity(
                TimesheetDefaultersActivity.createIntent(
                    requireContext().getApplicationContext(),
                    selectedMillis,
                    null
                )
            )
        } else if (itemId == R.id.action_timeoff) {
            startActivity(TimeoffActivity.createIntent(requireContext(), selectedMillis, null))
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the camera request (code 996) is handled, and only index 0 is read because one
     * permission was asked for. An empty result, as when the request is interrupted, does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 996) {
            if (!grantResults.isEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val root = binding.root
                    val text = getString(R.string.access_granted_enroll)
                    val snackbar = Snackbar.make(root, text as CharSequence, Snackbar.LENGTH_SHORT)

                    if (Severity.DEFAULT === Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarError))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarAction))
                    }

                    val snackbarView = snackbar.view
                    // Allows up to five lines so the message is not cut short.
                    val snakebarTextView =
                        snackbarView.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
                    if (snakebarTextView != null) {
                        snakebarTextView.setMaxLines(5)
                    }

                    snackbar.show()
                } else {
                    // After a denial, no rationale to show means the system will not prompt again,
                    // so the dialog offers the app settings screen instead; otherwise a long error
                    // snackbar explains why the permission is needed.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this.requireActivity(), permissions[0])) {
                        val dialog = MaterialAlertDialogBuilder(requireActivity())

                        dialog.setTitle(R.string.permission_required)
                            .setMessage(R.string.camera_permission_message)
                            .setPositiveButton(R.string.settings) { dialogInterface, i ->
                                openAppSettings(dialogInterface, i)
                            }
                            .setNegativeButton(R.string.cancel) { dialog, id ->
                                showPermissionError(
                                    dialog,
                                    id
                                )
                            }
                            .show()
                    } else {
                        val root = binding.root
                        val text = getString(R.string.grant_permission_to_enroll_employees)
                        val snackbar = Snackbar.make(root, text as CharSequence, Snackbar.LENGTH_LONG)
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarError))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarAction))
                        val snackbarView = snackbar.view
                        val snakbarTextView =
                            snackbarView.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
                        if (snakbarTextView != null) {
                            snakbarTextView.setMaxLines(5)
                        }
                        snackbar.show()
                    }
                }
            }
        }
    }

    /**
     * Order matters: the view model must exist before the list's PageInfo queries it and before
     * setupCalendar loads. Arguments are read before the calendar so a passed date is the one
     * selected. userSession is set before the menu reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewModel = ViewModelProviders.of(this, this.viewModelFactory)
            .get(TimesheetViewModel::class.java)
        userSession = configManager.companyConfig
        readArguments()
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        setupListeners()
        setupCalendar()
    }


    /**
     * Adapter callback that opens the user screen for the given uid through the navigation
     * resolver.
     */
    override fun onTypeSelected(userUid: String) {
        startActivity(navigator.createIntent(ViewIntent.OpenUser(userUid)))
    }

    /**
     * Adapter callback that opens a map intent for the tapped coordinates.
     */
    override fun onLocationSelected(lat: Double, lng: Double) {
        Logger.LoggerInstance.log("onClickedMap lat $lat long $lng")
        startActivity(AppUtils.mapIntent(lat, lng))
    }

    /**
     * Adapter callback that opens the image viewer for the given URL.
     */
    override fun onSearchChanged(url: String) {
        val context = requireContext()
        startActivity(ImageViewerActivity.createIntent(context, url))
    }

    /**
     * The angle is chosen from the state before the flip. From collapsed (false), the arrow
     * rotates to 180, the flag becomes true and the app bar expands with animation; the next tap
     * rotates it back to 0 and collapses.
     */
    private fun toggleHeader(view: View) {
        var angle = 180.0f
        if (headerExpanded) {
            angle = 0.0f
        }
        androidx.core.view.ViewCompat.animate(binding.headerImage).rotation(angle).start()
        headerExpanded = !headerExpanded
        binding.appBar.setExpanded(headerExpanded, true)
    }

    // Reloads the list for the selected date, or today when none is selected.
    override fun onBackClicked() {
        val date = selectedDate
        if (date == null) {
            selectDate(Date())
        } else {
            selectDate(date)
        }
    }

    /**
     * Fixed name reported to the base fragment's screen tracking.
     */
    override fun getScreenName(): String {
        return "EMPLOYEE_TIMESHEET"
    }

    /**
     * A successful delete reloads page 1 for the current date so the removed row disappears, then
     * confirms with a toast. The two failure statuses show different error toasts.
     */
    private fun handleDeleteState(state: Resource<*>?) {
        if (state != null) {
            when (state.status) {
                ResourceStatus.SUCCESS -> {
                    onBackClicked()
                    ToastUtils.showSuccess(this.requireContext(), this.getString(R.string.timesheet_deleted), Toast.LENGTH_SHORT)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    ToastUtils.showError(this.requireContext(), this.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                }

                ResourceStatus.ERROR -> {
                    ToastUtils.showError(this.requireContext(), this.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Adapter callback that confirms deletion of one entry. The dialog reuses an input-row layout
     * whose label names the user, and whatever is typed in its input is sent with the delete
     * request. The dialog is not cancelable, so only its two buttons close it.
     */
    override fun onTeamSelected(timesheetId: String, userName: String) {
        analyticsService.logEvent("delete_timesheet_entry")
        val timesheetDeleteAlertBinding = InputRowBinding.inflate(
            LayoutInflater.from(this.requireContext()),
            null,
            false
        )
        timesheetDeleteAlertBinding.label.setText(this.getString(R.string.delete_timesheet_message, userName) as CharSequence)
        val alertDialog =
            MaterialAlertDialogBuilder(this.requireContext()).setCancelable(false).setView(
                timesheetDeleteAlertBinding.root
            ).setNegativeButton(
                this.getString(
                    R.string.cancel
                )
            ) { dialog, id -> ignoreClick(dialog, id) }.setPositiveButton(
                this.getString(
                    R.string.delete
                )
            ) { dialog, id ->
                onDeleteConfirmed(timesheetId, timesheetDeleteAlertBinding, dialog, id)
            }.create()
        // Kept in a field so the dialog instance outlives this method.
        deleteDialog = alertDialog
        if (alertDialog.isShowing) {
            return
        } else {
            deleteDialog?.show()
            // Waits 150 ms after the dialog is shown, then hides the keyboard for the dialog's
            // input, so the user sees the message without the keyboard covering it.
            lifecycleScope.launch {
                delay(150L)
                AppUtils.hideKeyboard(
                    this@TimesheetFragment.requireContext(),
                    timesheetDeleteAlertBinding.input
                )
            }
        }
    }

    private fun ignoreClick(dialog: DialogInterface, id: Int) {

    }

    /**
     * Reads the input text at the moment of confirmation; the outcome comes back through the
     * delete-state observer to handleDeleteState.
     */
    private fun onDeleteConfirmed(
        timesheetId: String,
        inputBinding: InputRowBinding,
        dialog: DialogInterface,
        id: Int
    ) {
        viewModel.deleteTimesheet(timesheetId, inputBinding.input.text.toString())
    }

    /**
     * Opens this app's details page in system settings, where the camera permission can be granted
     * by hand.
     */
    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.setData(Uri.fromParts("package", this.requireActivity().getPackageName(), null))
        startActivity(intent)
    }

    /**
     * Shown when the settings dialog is cancelled; it uses the same long error snackbar as the
     * rationale branch.
     */
    private fun showPermissionError(dialog: DialogInterface?, which: Int) {
        val root = binding.root
        val text = getString(R.string.grant_permission_to_enroll_employees)
        val snackbar = Snackbar.make(root, text as CharSequence, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarError))
        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarAction))
        val snackbarView = snackbar.view
        val snackbarTextView =
            snackbarView.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
        if (snackbarTextView != null) {
            snackbarTextView.setMaxLines(5)
        }
        snackbar.show()
    }

    /**
     * The bundle keys must match those read in readArguments. Passing 0 for the date makes the
     * fragment open on today.
     */
    companion object {
        @JvmStatic
        fun newInstance(selectedDate2: Long, filterArgs: TimesheetFilter): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("TIMESHEET_FILTER_OBJECT", filterArgs)
            bundle.putLong("SELECTED_DATE", selectedDate2)
            val fragment = TimesheetFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
