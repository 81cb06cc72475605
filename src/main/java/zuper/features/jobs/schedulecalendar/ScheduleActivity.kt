/*
 * Hosts a job schedule screen built with Jetpack Compose. onCreate gets a ScheduleViewModel from
 * the injected factory, registers three activity-result launchers, starts loading and sets
 * ScheduleView as content. ScheduleView observes the view model's LiveData and flows and switches
 * between agenda, day, three-day, week and month views through a NavHost; its routes are kept in
 * step with the view model's view type both when the user picks a view and when the destination
 * changes, for example on back. Tapping an event resolves its job into a details bottom sheet,
 * whose actions can dial, open a map or launch job screens whose results flow back into the view
 * model. ScheduleTopAppBar draws the back, calendar, search, filter and view-switch controls, plus
 * the collapsible calendar and a loading bar.
 */
package zuper.features.jobs.schedulecalendar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.maps.model.LatLng
import io.github.boguszpawlowski.composecalendar.CalendarState
import io.github.boguszpawlowski.composecalendar.SelectableCalendar
import io.github.boguszpawlowski.composecalendar.rememberSelectableCalendarState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState
import io.github.boguszpawlowski.composecalendar.selection.SelectionMode
import a40.ScheduleViewModel
import e40.AgendaView
import e40.DayEventsBottomSheet
import e40.DayView
import e40.JobDetailsBottomSheet
import e40.MonthView
import e40.NewJobBottomSheet
import e40.ScheduleFilterBottomSheet
import e40.WeekView
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lb0.ActivityAction
import lb0.ActivityLogType
import m30.R
import ui.base.BaseActivity
import oa0.AppTheme
import org.threeten.bp.format.DateTimeFormatter
import logging.Logger
import s5.DayState
import sa0.openDialer
import ta0.AppModule
import ua0.Permission
import ua0.PermissionsManager
import xe0.Destination
import xe0.Navigator
import y5.WeekState
import z5.CalendarEvent
import z5.CalendarEventType
import z5.CalendarViewType

class ScheduleActivity : BaseActivity() {

    /**
     * Public lateinit dependencies that must be assigned before onCreate builds the view model;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navigator: Navigator
    lateinit var permissionsManager: PermissionsManager
    /**
     * Assigned in onCreate before the launchers are registered, so the result callbacks and every
     * composable here can read it.
     */
    lateinit var viewModel: ScheduleViewModel

    /**
     * Each launcher is created in registerResultLaunchers; AndroidX requires that registration
     * before the activity is started, which is why onCreate calls it.
     */
    private lateinit var newJobRequest: ActivityResultLauncher<Intent>
    private lateinit var viewJobRequest: ActivityResultLauncher<Intent>
    private lateinit var teamPickRequest: ActivityResultLauncher<Intent>

    /**
     * Sets up the three launchers, each of which ignores any result whose code is not RESULT_OK
     * and forwards what it reads from the result intent to the view model.
     */
    private fun registerResultLaunchers() {
        newJobRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // -1L marks a missing extra: it is both the getLongExtra default and the fallback
                // when the result has no data intent.
                val scheduleStart = result.data?.getLongExtra("RESULT_SCHEDULE_START", -1L) ?: -1L
                if (scheduleStart != -1L) {
                    // Epoch millis are read in the device zone and only the date is kept; for
                    // example 0L in a UTC zone becomes 1970-01-01.
                    val scheduleDateTime = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(scheduleStart),
                        ZoneId.systemDefault(),
                    )
                    viewModel.onJobScheduled(scheduleDateTime.toLocalDate())
                }
            }
        }
        viewJobRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val scheduleStart = result.data?.getLongExtra("RESULT_SCHEDULE_START", -1L) ?: -1L
                // Both the start time and a non-blank job id are required; if either is missing,
                // nothing is forwarded.
                val jobUid = result.data?.getStringExtra("JOB_UUID")
                if (scheduleStart != -1L && !jobUid.isNullOrBlank()) {
                    val scheduleDateTime = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(scheduleStart),
                        ZoneId.systemDefault(),
                    )
                    viewModel.onJobUpdated(scheduleDateTime.toLocalDate(), jobUid)
                }
            }
        }
        teamPickRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Teams arrive as generic Parcelables, and the view model is called only when both
                // lists are present and non-empty.
                val selectedTeamIds = result.data?.getStringArrayListExtra("SELECTED_TEAM_IDS")
                val teams = result.data?.getParcelableArrayListExtra<Parcelable>("TEAM_ENTITIES")
                if (!teams.isNullOrEmpty() && !selectedTeamIds.isNullOrEmpty()) {
                    viewModel.onTeamsSelected(selectedTeamIds, teams)
                }
            }
        }
    }

    /**
     * Used by the job details sheet's call action, which logs the call right after dialing.
     */
    private fun dialNumber(number: String) {
        openDialer(this, number)
    }

    companion object {
        /**
         * Pattern gives the full weekday and month names, for example "Monday, 05 March" in an
         * English locale.
         */
        private val FULL_DATE_FORMAT = DateTimeFormatter.ofPattern("EEEE, dd MMMM")
        /**
         * Leading comma and space are part of the pattern, so the output, such as ", 05 March", is
         * meant to follow text the caller already has.
         */
        private val DAY_MONTH_FORMAT = DateTimeFormatter.ofPattern(", dd MMMM")

        fun getFullDateFormat(): DateTimeFormatter {
            return FULL_DATE_FORMAT
        }

        fun getDayMonthFormat(): DateTimeFormatter {
            return DAY_MONTH_FORMAT
        }
    }

    /**
     * Fixed screen name that is handed to the base class.
     */
    override fun getScreenName(): String = "SCHEDULE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the Compose content draw behind the system bars instead of being inset by the
        // window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory)[ScheduleViewModel::class.java]
        // Must come after the view model is assigned, because the callbacks read it when results
        // arrive.
        registerResultLaunchers()
        // Loading starts before content is set; ScheduleView treats isLoading as true until the
        // LiveData emits.
        viewModel.loadSchedule()
        setContent {
            AppTheme {
                ScheduleView()
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun ScheduleView() {
        // Each observed value has a fallback because LiveData is null before its first emission;
        // the view type falls back to AGENDA, which matches the NavHost start route.
        val currentViewType = viewModel.viewType.observeAsState().value ?: CalendarViewType.AGENDA
        val isLoading = viewModel.isLoading.observeAsState(true).value ?: true
        // The empty state is suppressed while loading, so an empty list during the first fetch
        // does not show it.
        val showEmptyState = (viewModel.isEmpty.observeAsState(false).value ?: false) && !isLoading
        val selectedJob = viewModel.selectedJob.observeAsState().value
        // searchQuery is a flow collected with "" as the initial value, unlike the LiveData reads
        // around it.
        val searchQuery = viewModel.searchQuery.collectAsState("").value
        val events = viewModel.events.observeAsState().value ?: emptyList()
        val searchResults = viewModel.searchResults.observeAsState().value ?: emptyList()
        val selectedFilterType = viewModel.selectedFilterType.observeAsState().value
        val selectedFilterValue = viewModel.selectedFilterValue.observeAsState().value
        val teams = viewModel.teams.observeAsState().value ?: emptyList()
        val selectedTeamUids = viewModel.selectedTeamUids.observeAsState().value ?: emptyList()
        val filterOptions = viewModel.filterOptions.observeAsState().value ?: emptyList()
        // Calendar strip visibility defaults to shown and is toggled from the app bar and hidden
        // after any date, week or month pick.
        val isCalendarVisible = viewModel.isCalendarVisible.observeAsState().value ?: true
        val isFilterApplied = viewModel.isFilterApplied.observeAsState().value ?: false

        val coroutineScope = rememberCoroutineScope()
        val navController = rememberNavController()
        val scaffoldState = rememberScaffoldState()
        val bottomSheetScaffoldState = rememberBottomSheetScaffoldState()
        // Each sheet starts Hidden and is shown or hidden from coroutines, because show and hide
        // are suspending calls.
        val jobDetailsSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val filterSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val dayEventsSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // Flipped by the add button; nothing else in this file reads it.
        var isNewJobMenuExpanded by remember { mutableStateOf(false) }
        var isSearchMode by remember { mutableStateOf(false) }
        // Peek height drives the new-job sheet: 0.dp keeps the collapsed sheet out of view and
        // 124.dp shows a collapsed strip.
        var newJobSheetPeekHeight by remember { mutableStateOf(0.dp) }
        // Remembered list and date handed to the day events sheet.
        val dayEvents = remember { mutableStateListOf<CalendarEvent>() }
        val selectedDate = remember { mutableStateOf(LocalDate.now()) }
        // Saved with custom savers so the selected day and the week ranges survive recreation;
        // both week states take their first value from dayState.date only when first created.
        val dayState = rememberSaveable(saver = DayState.Saver) { DayState(LocalDate.now()) }
        val weekState = rememberSaveable(saver = WeekState.Saver) { WeekState(dayState.date) }
        val threeDayState = rememberSaveable(saver = WeekState.Saver) { WeekState(dayState.date) }
        // Empty cell that the new-job bottom sheet was opened for
        val newJobCell = remember { mutableStateOf<CalendarEvent?>(null) }
        // Reads no snapshot state, so it stays false, and the effect keyed on it runs its hide
        // branch once on first composition.
        val showNewJobSheet by remember { derivedStateOf { false } }
        // Only isSearchMode is snapshot state here, so the value is recomputed when search mode
        // toggles; the permission check is re-read only at those times.
        val showAddJobButton by remember {
            derivedStateOf {
                permissionsManager.hasPermission(Permission.Job.Create) && !isSearchMode
            }
        }
        val showTodayButton by remember { derivedStateOf { false } }

        // Clears the tapped cell and zeroes the peek height before collapsing, so the collapsed
        // sheet has no visible height.
        fun hideNewJobBottomSheet() {
            coroutineScope.launch {
                newJobCell.value = null
                newJobSheetPeekHeight = 0.dp
                bottomSheetScaffoldState.bottomSheetState.collapse()
            }
        }

        // Collapsing with a 124.dp peek height leaves a strip of the sheet visible.
        fun showNewJobCollapsedBottomSheet() {
            coroutineScope.launch {
                newJobSheetPeekHeight = 124.dp
                bottomSheetScaffoldState.bottomSheetState.collapse()
            }
        }

        // Central view switch: logs analytics, moves the nav back stack and then records the type
        // in the view model; choosing the current type does nothing.
        fun changeViewType(newViewType: CalendarViewType) {
            Logger.debug("view Type change invoked: out $newViewType")
            if (newViewType != currentViewType) {
                Logger.debug("view Type change invoked: in $newViewType")
                when (newViewType) {
                    CalendarViewType.AGENDA -> {
                        analytics.logEvent("schedule_switch_agenda")
                        // Pops back to the existing agenda entry and keeps it, rather than pushing
                        // a second agenda.
                        navController.popBackStack("agenda", false)
                    }
                    CalendarViewType.DAY -> {
                        analytics.logEvent("schedule_switch_day")
                        // The options lambda runs while navigate builds its options, so
                        // currentBackStackEntry is still the view being left. From agenda → month
                        // the stack becomes agenda, month, day; from agenda → week it becomes
                        // agenda, week, day.
                        navController.navigate("day") {
                            // Keep a single calendar view below the day view on the back stack
                            if (navController.currentBackStackEntry?.destination?.route == "three_day") {
                                popUpTo("three_day")
                            } else if (navController.currentBackStackEntry?.destination?.route == "week") {
                                popUpTo("week")
                            } else if (navController.currentBackStackEntry?.destination?.route == "month") {
                                popUpTo("month")
                            } else {
                                popUpTo("agenda")
                            }
                        }
                    }
                    // Three-day, week and month all pop to agenda first, so the stack is at most
                    // agenda plus one of these, and back returns to agenda.
                    CalendarViewType.THREE_DAY_STACKED -> {
                        analytics.logEvent("schedule_switch_three_day")
                        navController.navigate("three_day") { popUpTo("agenda") }
                    }
                    CalendarViewType.WEEK_STACKED -> {
                        analytics.logEvent("schedule_switch_week")
                        navController.navigate("week") { popUpTo("agenda") }
                    }
                    CalendarViewType.MONTH -> {
                        analytics.logEvent("schedule_switch_month")
                        navController.navigate("month") { popUpTo("agenda") }
                    }
                    else -> {}
                }
                // Reached for every type that differs from the current one, including types
                // matched by the empty else branch, which change the stored type without
                // navigating.
                viewModel.setViewType(newViewType)
            }
        }

        // Single-date calendar starting on dayState.date; confirming a pick moves the day view to
        // that date and switches to DAY, and returning true accepts the change, even for an empty
        // selection, which navigates nowhere.
        val calendarState = rememberSelectableCalendarState(
            initialSelection = listOf(dayState.date),
            initialSelectionMode = SelectionMode.Single,
            confirmSelectionChange = { selection ->
                val date = selection.firstOrNull()
                if (date != null) {
                    dayState.date = date
                    changeViewType(CalendarViewType.DAY)
                }
                true
            },
        )

        // Used by the month view: the day view date and the calendar highlight are updated before
        // switching, then the calendar strip is hidden.
        fun onDaySelected(date: LocalDate) {
            dayState.date = date
            calendarState.selectionState.onDateSelected(dayState.date)
            changeViewType(CalendarViewType.DAY)
            viewModel.setCalendarVisible(false)
        }

        // The month is written only when it differs, which avoids a needless state write when the
        // same month is chosen.
        fun onMonthSelected(month: YearMonth) {
            if (month != calendarState.monthState.currentMonth) {
                calendarState.monthState.currentMonth = month
            }
            changeViewType(CalendarViewType.MONTH)
            viewModel.setCalendarVisible(false)
        }

        // Called from the week view itself, so the type is already WEEK_STACKED and changeViewType
        // skips; in practice only the range changes and the calendar is hidden.
        fun onWeekSelected(range: Pair<LocalDate, LocalDate>) {
            weekState.dateRange = range
            changeViewType(CalendarViewType.WEEK_STACKED)
            viewModel.setCalendarVisible(false)
        }

        // The listener below is registered once per navController, so it reads the view type
        // through this updated state instead of the value captured when it was created.
        val latestViewType by rememberUpdatedState(currentViewType)
        DisposableEffect(navController) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                if (!destination.route.isNullOrBlank()) {
                    // Maps nav routes back to view types so back presses and other stack changes
                    // update the view model; unknown routes map to AGENDA and a null or blank
                    // route is ignored.
                    val destinationViewType = when (destination.route) {
                        "three_day" -> CalendarViewType.THREE_DAY_STACKED
                        "agenda" -> CalendarViewType.AGENDA
                        "day" -> CalendarViewType.DAY
                        "week" -> CalendarViewType.WEEK_STACKED
                        "month" -> CalendarViewType.MONTH
                        else -> CalendarViewType.AGENDA
                    }
                    // Skips the write when changeViewType already set this type, so each user
                    // switch is stored only once.
                    if (destinationViewType != latestViewType) {
                        viewModel.setViewType(destinationViewType)
                    }
                }
            }
            // Removed in onDispose so that a replaced navController does not keep a stale
            // listener.
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }

        val keyboardController = LocalSoftwareKeyboardController.current

        // Opens the details sheet indirectly: it selects the job in the view model, and the effect
        // keyed on selectedJob shows the sheet.
        fun launchJob(event: CalendarEvent) {
            coroutineScope.launch {
                analytics.trackScreen(this@ScheduleActivity, "SCHEDULE_JOB_DETAIL")
                // In search mode the keyboard is hidden and the coroutine waits 200 ms before
                // selecting, so the keyboard is closed before the sheet appears.
                if (isSearchMode) {
                    keyboardController?.hide()
                    delay(200L)
                }
                // Holiday events have no job, so they are tracked but never selected.
                if (event.type != CalendarEventType.HOLIDAY) {
                    val job = viewModel.getJob(event)
                    // getJob may return null, in which case nothing is selected and no sheet
                    // opens.
                    if (job != null) {
                        viewModel.selectJob(job)
                    }
                }
            }
        }

        // Keyed on the job, so the sheet opens each time the selection changes to a non-null job.
        LaunchedEffect(selectedJob) {
            if (selectedJob != null) {
                jobDetailsSheetState.show()
            }
        }
        // Once loading ends, the calendar highlight is synced again with dayState.date, which may
        // have been restored by its saver.
        LaunchedEffect(isLoading) {
            if (!isLoading) {
                calendarState.selectionState.onDateSelected(dayState.date)
            }
        }
        // Runs at first composition and again whenever the key changes, choosing between the
        // collapsed strip and the hidden sheet.
        LaunchedEffect(showNewJobSheet) {
            if (showNewJobSheet) {
                showNewJobCollapsedBottomSheet()
            } else {
                hideNewJobBottomSheet()
            }
        }
        // Each time the details sheet settles on Hidden, including the initial state, the
        // selection is cleared through the view model; if that empties selectedJob, picking the
        // same job later changes the effect key and reopens the sheet.
        LaunchedEffect(jobDetailsSheetState.currentValue) {
            if (jobDetailsSheetState.currentValue == ModalBottomSheetValue.Hidden) {
                viewModel.selectJob(null)
            }
        }

        // The new-job sheet wraps the whole screen: the main Scaffold is its content, padded by
        // what the sheet passes in, and the last lambda is its hide action.
        NewJobBottomSheet(
            bottomSheetScaffoldState,
            newJobSheetPeekHeight,
            { paddingValues ->
                Scaffold(
                    modifier = Modifier.padding(paddingValues),
                    scaffoldState = scaffoldState,
                    topBar = {
                        ScheduleTopAppBar(
                            enabled = isSearchMode,
                            onSearchIconClick = { isSearchMode = true },
                            onSearchModeBackClick = {
                                isSearchMode = false
                                keyboardController?.hide()
                            },
                            onBackClick = { finish() },
                            searchQuery = searchQuery,
                            onNewSearchQuery = { query -> viewModel.search(query) },
                            allEvents = if (isSearchMode) searchResults else events,
                            showSearch = isLoading,
                            showFilter = isFilterApplied,
                            currentViewType = currentViewType,
                            navController = navController,
                            isSearching = isCalendarVisible,
                            calendarState = calendarState,
                            dayState = dayState,
                            weekState = weekState,
                            changeView = { viewType -> changeViewType(viewType) },
                            toggleAppBar = { visible -> viewModel.setCalendarVisible(visible) },
                            onFilterIconClick = { coroutineScope.launch { filterSheetState.show() } },
                        )
                    },
                    floatingActionButton = {
                        if (showAddJobButton) {
                            // Shown only when showAddJobButton is true; a tap toggles the menu
                            // flag.
                            FloatingActionButton(onClick = { isNewJobMenuExpanded = !isNewJobMenuExpanded }) {
                                Icon(imageVector = Icons.Default.Add, contentDescription = null)
                            }
                        }
                    },
                ) { innerPadding ->
                    NavHost(
                        navController = navController,
                        startDestination = "agenda",
                        modifier = Modifier.padding(innerPadding),
                    ) {
                        // Route strings here must match those used in changeViewType and in the
                        // destination listener; agenda is the only view that shows search results
                        // instead of all events.
                        composable("agenda") {
                            AgendaView(
                                if (isSearchMode) searchResults else events,
                                showEmptyState,
                                { event -> launchJob(event) },
                            )
                        }
                        // Tapping an empty cell in the day view stores it as newJobCell.
                        composable("day") {
                            DayView(
                                dayState,
                                events,
                                { event -> launchJob(event) },
                                { cell -> newJobCell.value = cell },
                            )
                        }
                        // Range changes in the three-day view only move threeDayState; they do not
                        // switch views or hide the calendar.
                        composable("three_day") {
                            WeekView(
                                threeDayState,
                                events,
                                { event -> launchJob(event) },
                                { range -> threeDayState.dateRange = range },
                            )
                        }
                        // Range changes here go through onWeekSelected, which also hides the
                        // calendar strip.
                        composable("week") {
                            WeekView(
                                weekState,
                                events,
                                { event -> launchJob(event) },
                                { range -> onWeekSelected(range) },
                            )
                        }
                        // Month view shares calendarState with the app bar calendar, so day and
                        // month picks here move that calendar too.
                        composable("month") {
                            MonthView(
                                calendarState,
                                events,
                                { date -> onDaySelected(date) },
                                { month -> onMonthSelected(month) },
                            )
                        }
                    }
                }
            },
            { hideNewJobBottomSheet() },
        )

        // Shown from dayEventsSheetState; lookups go to the view model, and a tap goes through
        // launchJob just like the other views.
        DayEventsBottomSheet(
            dayEventsSheetState,
            dayEvents,
            selectedDate.value,
            getJob = { event -> viewModel.getJob(event) },
            getEventDetails = { event -> viewModel.getEventDetails(event) },
            onEventClick = { event -> launchJob(event) },
        )

        // The lambdas, in order, handle calling a number, opening a location, viewing the job and
        // updating its status; the last two use viewJobRequest, so their results return to the
        // same handler.
        JobDetailsBottomSheet(
            selectedJob,
            jobDetailsSheetState,
            { number: String ->
                dialNumber(number)
                // Prefers the customer name when a customer is set and falls back to the property
                // name; for example, a customer with a null name gives "".
                val contactName = if (selectedJob?.customer != null) {
                    selectedJob.customerName ?: ""
                } else {
                    selectedJob?.property?.name ?: ""
                }
                // Logs the call as an activity against the job; a missing job id becomes "".
                viewModel.logActivity(
                    selectedJob?.jobUid ?: "",
                    AppModule.JOBS.moduleName,
                    ActivityAction.JOBS.actionValue,
                    ActivityLogType.CREATE.activityType,
                    getString(R.string.schedule_call_log_message, contactName, selectedJob?.jobTitle),
                )
            },
            { latLng: LatLng ->
                val uri = Uri.parse(
                    "geo:0,0?q=" + latLng.latitude + "," + latLng.longitude + "(" +
                        getString(R.string.job_location) + ")"
                )
                // The geo URI places the label in parentheses after the coordinates, for example
                // lat 12.5, lng 77.25 gives "geo:0,0?q=12.5,77.25(label)".
                val intent = Intent("android.intent.action.VIEW", uri)
                // The intent is limited to the Google Maps app, so resolveActivity returns null
                // when that app cannot handle it and the tap then does nothing.
                intent.setPackage("com.google.android.apps.maps")
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            },
            { jobUid: String ->
                analytics.logEvent("schedule_job_details_view")
                viewJobRequest.launch(navigator.getIntent(Destination.JobDetails(jobUid)))
            },
            { jobUid: String ->
                analytics.logEvent("schedule_job_details_update_status")
                viewJobRequest.launch(
                    navigator.getIntent(
                        Destination.JobDetailRedirect(jobUid, Destination.JobDetailRedirect.Target.REDIRECT_TO_STATUS)
                    )
                )
            },
        )

        ScheduleFilterBottomSheet(
            filterSheetState,
            filterOptions,
            selectedFilterType,
            selectedFilterValue,
            teams,
            selectedTeamUids.toSet(),
            { teamUids: List<String> ->
                val selectedTeamUidList = ArrayList<String>()
                // Team ids are copied into a new ArrayList, which is the value handed to
                // Destination.TeamPicker.
                selectedTeamUidList.addAll(teamUids)
                // The picked teams come back through teamPickRequest, which forwards them only
                // when both the ids and the team lists are non-empty.
                teamPickRequest.launch(
                    navigator.getIntent(Destination.TeamPicker(true, null, selectedTeamUidList, null))
                )
            },
            { coroutineScope.launch { filterSheetState.hide() } },
            { filterType: String?, filterValue: String? ->
                analytics.logEvent("schedule_job_filter")
                // Hiding is launched in a coroutine, so the filter is applied right away without
                // waiting for the sheet animation.
                coroutineScope.launch { filterSheetState.hide() }
                viewModel.applyFilter(filterType, filterValue)
            },
        )
    }

    /**
     * Stateless apart from its own menu flag; enabled means search mode, isSearching controls the
     * calendar strip, and showSearch controls the progress bar.
     */
    @Composable
    fun ScheduleTopAppBar(
        enabled: Boolean,
        onSearchIconClick: () -> Unit,
        onSearchModeBackClick: () -> Unit,
        onBackClick: () -> Unit,
        searchQuery: String = "",
        onNewSearchQuery: (String) -> Unit,
        allEvents: List<CalendarEvent>,
        showSearch: Boolean,
        showFilter: Boolean,
        currentViewType: CalendarViewType,
        navController: NavHostController,
        isSearching: Boolean,
        calendarState: CalendarState<DynamicSelectionState>,
        dayState: DayState,
        weekState: WeekState,
        changeView: (CalendarViewType) -> Unit,
        toggleAppBar: (Boolean) -> Unit,
        onFilterIconClick: () -> Unit,
    ) {
        // Local to this composable, so the view menu's open state is not kept in the view model.
        var isViewMenuExpanded by remember { mutableStateOf(false) }
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The same back arrow leaves search mode when it is enabled and otherwise finishes
                // the activity.
                IconButton(onClick = {
                    if (enabled) {
                        onSearchModeBackClick()
                    } else {
                        onBackClick()
                    }
                }) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
                // The normal controls and the search field use opposite visibility conditions, so
                // exactly one of them is shown at a time.
                AnimatedVisibility(visible = !enabled) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Calendar button passes the opposite of the current visibility, so each
                        // tap toggles the strip.
                        IconButton(onClick = { toggleAppBar(!isSearching) }) {
                            Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
                        }
                        IconButton(onClick = onSearchIconClick) {
                            Icon(imageVector = Icons.Default.Search, contentDescription = null)
                        }
                        IconButton(onClick = onFilterIconClick) {
                            // The filter icon is tinted with the primary color while a filter is
                            // applied.
                            Icon(
                                imageVector = Icons.Default.FilterList,
                                contentDescription = null,
                                tint = if (showFilter) MaterialTheme.colors.primary else LocalContentColor.current,
                            )
                        }
                        Box {
                            IconButton(onClick = { isViewMenuExpanded = true }) {
                                Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                            }
                            DropdownMenu(
                                expanded = isViewMenuExpanded,
                                onDismissRequest = { isViewMenuExpanded = false },
                            ) {
                                // Lists every CalendarViewType by its enum name; choosing the
                                // current type only closes the menu.
                                CalendarViewType.values().forEach { viewType ->
                                    DropdownMenuItem(onClick = {
                                        isViewMenuExpanded = false
                                        if (viewType != currentViewType) {
                                            changeView(viewType)
                                        }
                                    }) {
                                        Text(text = viewType.name)
                                    }
                                }
                            }
                        }
                    }
                }
                // The field shows the observed query, and each edit is passed straight to the view
                // model's search.
                AnimatedVisibility(visible = enabled) {
                    TextField(
                        value = searchQuery,
                        onValueChange = onNewSearchQuery,
                        singleLine = true,
                    )
                }
            }
            // The calendar strip is hidden in search mode even when the view model marks it
            // visible.
            AnimatedVisibility(visible = isSearching && !enabled) {
                SelectableCalendar(calendarState = calendarState)
            }
            // The divider is hidden during loading and in the week and three-day views.
            AnimatedVisibility(
                visible = !showSearch &&
                    currentViewType != CalendarViewType.WEEK_STACKED &&
                    currentViewType != CalendarViewType.THREE_DAY_STACKED,
            ) {
                Divider()
            }
            // The progress bar shows for as long as showSearch is true, and ScheduleView passes
            // isLoading into that parameter.
            AnimatedVisibility(visible = showSearch) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
