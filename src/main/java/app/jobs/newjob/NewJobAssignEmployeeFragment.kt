/*
 * Shows the employees assigned to a job being created and lets the user change them in two ways: a
 * picker screen that returns team-user pairs, or an assisted-scheduling screen that returns users,
 * a slot and a team. Both screens are started through activity-result launchers registered in
 * onViewCreated. Their results go into the activity-scoped NewJobViewModel, which the other
 * job-creation steps share. The view model's state flow drives the employee list and the empty
 * view. Its effect flow can raise a confirmation dialog, and a Yes answer there writes the
 * schedule's date range back into the view model.
 */
package app.jobs.newjob

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.config2.ConfigManager
import app.helpers.formatDate
import app.helpers.formatTime
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.job.model.AssignEmployeeLceState
import app.job.model.AssignedEmployee
import app.job.model.NewJobEvent
import app.job.model.NewJobViewState
import app.job.model.toCustomerItem
import app.job.model.toProductViewItems
import app.prefs.PreferencesHelper
import app.user2.Permission
import app.user2.PermissionChecker
import analytics.EventProperties
import app.listing.items.EmployeeItem
import listadapter.DiffableList
import adapter.AdapterItem
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneId
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import javax.inject.Inject
import org.threeten.bp.temporal.ChronoUnit
import slots.Slot
import slots.SlotsFilter
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.jobs.R
import zuper.features.jobs.databinding.FragmentNewJobAssignEmployeeBinding
import app.checkout.NewJobViewModel
import zuper.features.jobs_ui_shared.obtadex.ObtaDexActivity
import app.user.TeamUserPair
import app.user.User

class NewJobAssignEmployeeFragment : BaseFragment(R.layout.fragment_new_job_assign_employee), View.OnClickListener,
    MavericksView {
    /**
     * Launcher for the employee picker. It is lateinit and is assigned only in
     * registerResultLaunchers, so a click before onViewCreated has run would fail.
     */
    private lateinit var sydeTecRequest: ActivityResultLauncher<Intent>
    private lateinit var assistedScheduleRequest: ActivityResultLauncher<Intent>

    private val binding by fragmentViewBinding(FragmentNewJobAssignEmployeeBinding::bind)
    /**
     * Scoped to the activity, so employee and schedule changes made here reach every fragment that
     * uses the same NewJobViewModel.
     */
    private val viewModel: NewJobViewModel by activityViewModel()
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var navigator: NavigationResolver
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var permissionsManager: PermissionChecker
    /**
     * One adapter instance that lives as long as the fragment; renderEmployees replaces its
     * contents through update on every state emission.
     */
    private val adapter = DiffableList<AdapterItem>()

    /**
     * Both launchers forward the raw ActivityResult to the handler methods below, which decide
     * whether the result is used.
     */
    private fun registerResultLaunchers() {
        sydeTecRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleSydeTecResult(it)
            }
        assistedScheduleRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleAssistedScheduleResult(it)
            }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the view model untouched. A missing
     * intent or a missing "EMPLOYEE_ENTITIES" extra is turned into an empty list, so
     * updateEmployees never receives null.
     */
    private fun handleSydeTecResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val list =
                result.data?.getParcelableArrayListExtra<TeamUserPair>("EMPLOYEE_ENTITIES")
                    ?.toProductViewItems()
            viewModel.updateEmployees(list ?: emptyList())
        }
    }

    /**
     * Reads five extras, each variable paired with the key written beside it. A missing intent or
     * extra arrives as null, and all five values go to setSchedule unchecked, in the order shown.
     */
    private fun handleAssistedScheduleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data

            val usersMap =
                intent?.getParcelableArrayListExtra<User>("RESULT_USERS")
            val teamUid =
                intent?.getStringExtra("RESULT_SLOT_DATE")
            val slot =
                intent?.getParcelableExtra<Slot>("RESULT_SLOT")
            val teamName =
                intent?.getStringExtra("RESULT_TEAM_NAME")
            val teamUuid =
                intent?.getStringExtra("RESULT_TEAM_UID")

            viewModel.setSchedule(
                usersMap,
                teamUid,
                slot,
                teamName,
                teamUuid
            )
        }
    }

    /**
     * Both action buttons depend on the same JobUpdateAssignment check. A user without that
     * permission still sees the list but can open neither the picker nor assisted scheduling.
     */
    private fun setupViews() {
        binding.recyclerParts.apply {
            layoutManager =
                LinearLayoutManager(requireContext())
            adapter = this@NewJobAssignEmployeeFragment.adapter
        }
        binding.buttonAdd.isVisible =
            permissionsManager.isPermitted(Permission.JobPermission.JobUpdateAssignment)
        binding.buttonObtaDex.isVisible =
            permissionsManager.isPermitted(Permission.JobPermission.JobUpdateAssignment)
    }

    private fun bindClickListeners() {
        binding.buttonAdd.setOnClickListener(this)
        binding.buttonObtaDex.setOnClickListener(this)
    }

    /**
     * asLiveData observed with viewLifecycleOwner ties both streams to the view's lifecycle, so
     * nothing is delivered to a destroyed view's bindings.
     */
    private fun observeState() {
        viewModel.stateFlow.asLiveData()
            .observe(
                viewLifecycleOwner
            ) { renderState(it) }

        viewModel.effectFlow.asLiveData()
            .observe(
                viewLifecycleOwner
            ) { showConfirmDialog(it) }
    }

    private fun renderState(state: NewJobViewState) {
        renderEmployees(state.assignEmployeeState)
    }

    /**
     * Only ShowUpdateScheduleWarning produces a dialog, and every other event is ignored. The
     * dialog cannot be cancelled, so the user must answer Yes or No. Its message shows the
     * proposed start and end times.
     */
    private fun showConfirmDialog(event: NewJobEvent) {
        when (event) {
            is NewJobEvent.ShowUpdateScheduleWarning -> {
                MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(
                        getString(
                            R.string.assign_employee_confirmation,
                            event.scheduleStartDateTime.formatTime(),
                            event.scheduleEndDateTime.formatTime()
                        )
                    )
                    .setCancelable(false)
                    .setPositiveButton(R.string.s_yes) { di, i ->
                        confirmAssignment(event, di, i)
                    }
                    .setNegativeButton(R.string.s_no) { di, i ->
                        dismissDialog(di, i)
                    }
                    .show()
            }
            else -> {
            }
        }
    }

    /**
     * On Yes, the warning event's start, end, users, team name and team uid are passed to
     * setDateRange, and only then is the dialog closed.
     */
    private fun confirmAssignment(
        event: NewJobEvent.ShowUpdateScheduleWarning,
        di: DialogInterface,
        i: Int
    ) {
        viewModel.setDateRange(
            event.scheduleStartDateTime,
            event.scheduleEndDateTime,
            event.users,
            event.teamName,
            event.teamUid
        )
        di.dismiss()
    }

    /**
     * On No, the dialog closes and the view model is not called, so the earlier schedule stays as
     * it was.
     */
    private fun dismissDialog(
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
    }

    /**
     * A null or empty assignedEmployees list shows layoutEmpty and hides the recycler; any
     * non-empty list does the reverse. Each entry becomes an EmployeeItem whose callback hands the
     * employee back to viewModel.addEmployee.
     */
    private fun renderEmployees(state: AssignEmployeeLceState) {
        binding.recyclerParts.isVisible = state.assignedEmployees.isNullOrEmpty().not()
        binding.layoutEmpty.isVisible = state.assignedEmployees.isNullOrEmpty()

        val items = state.assignedEmployees?.map { product ->
            EmployeeItem(product) { employee ->
                viewModel.addEmployee(employee)
            }
        }.orEmpty()
        adapter.update(items)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_add -> {
                // Logged before the picker opens, so the event is recorded even if the user later
                // cancels.
                analyticsService.logEvent(
                    "new_job_assign_employee",
                    EventProperties()
                )
                // The current assignment is sent to the picker twice, as user uids and as
                // team-user pairs, built in the same order. A null or empty assignment sends two
                // empty lists.
                withState(viewModel) { state ->
                    val items = arrayListOf<String>()
                    val users = arrayListOf<TeamUserPair>()
                    state.assignEmployeeState.assignedEmployees?.forEach {
                        items.add(it.userUid)
                        users.add(it.toCustomerItem())
                    }
                    sydeTecRequest.launch(
                        navigator.createIntent(
                            ViewIntent.GridSection(
                                getString(R.string.assign_employees),
                                isExpanded = true,
                                null,
                                items,
                                users
                            )
                        )
                    )
                }
            }
            //Assisted scheduling
            R.id.buttonObtaDex -> {
                // Works out a search window and a job duration from the job details, then starts
                // assisted scheduling with them.
                withState(viewModel) { state ->
                    val startDateTime: String
                    val endDateTime: String
                    // The window is chosen in this order: an explicit start and end, then now
                    // until the due date at 23:59:59, then now until 23:59:59 two days ahead.
                    // Example: at Monday 10:00 with no dates set, the window runs from Monday
                    // 10:00 to Wednesday 23:59:59.
                    if (state.jobDetailsState.startDateTime != null && state.jobDetailsState.endDateTime != null) {
                        startDateTime =
                            state.jobDetailsState.startDateTime.formatDate()
                        endDateTime =
                            state.jobDetailsState.endDateTime.formatDate()
                    } else if (state.jobDetailsState.dueDate != null) {
                        val start = ZonedDateTime.now()
                        startDateTime = start.formatDate()
                        // The due date's local date-time is placed in the device's default zone,
                        // then moved to the last whole second of that day.
                        endDateTime =
                            ZonedDateTime.of(state.jobDetailsState.dueDate.toLocalDateTime(), ZoneId.systemDefault())
                                .withHour(23)
                                .withMinute(59)
                                .withSecond(59)
                                .withNano(0)
                                .formatDate()
                    } else {
                        val start = ZonedDateTime.now()
                        val endDate =
                            ZonedDateTime.now().plusDays(2)
                                .withHour(23)
                                .withMinute(59)
                                .withSecond(59)
                                .withNano(0)
                        startDateTime = start.formatDate()
                        endDateTime = endDate.formatDate()
                    }
                    // This is null when there are no categories or none matches the selected uid;
                    // the duration then falls through to the default below.
                    val category = state.jobDetailsState.jobCategories?.find {
                        it.categoryUid == state.jobDetailsState.selectedJobCategoryUid
                    }
                    // The job's own span in minutes is used when both ends are set and the span is
                    // at most 510 minutes. Otherwise the category estimate is used, or null if
                    // there is none. Example: 9:00 to 17:00 gives 480, while 9:00 to 18:00 gives
                    // 540 and falls to the category estimate.
                    var estimatedMinutes = when {
                        state.jobDetailsState.startDateTime != null &&
                            state.jobDetailsState.endDateTime != null &&
                            ChronoUnit.MINUTES.between(
                                state.jobDetailsState.startDateTime,
                                state.jobDetailsState.endDateTime
                            ).toInt() <= 510 -> {
                            ChronoUnit.MINUTES.between(
                                state.jobDetailsState.startDateTime,
                                state.jobDetailsState.endDateTime
                            ).toInt()
                        }
                        else -> {
                            category?.estimatedDuration?.let { duration ->
                                // Capped at 8h30 (510 minutes), at least 10 minutes
                                when {
                                    // Any whole day, or more than 8h30, caps the duration at 510
                                    // (9h gives 510). Between the two bounds the result is
                                    // hours*60+minutes, so 2h15 gives 135.
                                    duration.days > 0 || duration.hours > 8 ||
                                        (duration.hours == 8 && duration.minutes > 30) -> {
                                        510
                                    }
                                    // Zero hours and under ten minutes is raised to the minimum,
                                    // so 0h05 gives 10.
                                    duration.hours == 0 && duration.minutes < 10 -> {
                                        10
                                    }
                                    else -> {
                                        (duration.hours * 60) + duration.minutes
                                    }
                                }
                            }
                        }
                    }
                    // Reached with null only when the category or its estimate is missing, in
                    // which case one hour is sent.
                    estimatedMinutes = when {
                        estimatedMinutes != null -> estimatedMinutes
                        else -> 60
                    }
                    // Besides the filter, the uids of the currently assigned users are passed, or
                    // null when there is no list, along with a fixed true flag.
                    assistedScheduleRequest.launch(
                        ObtaDexActivity.createIntent(
                            requireContext(),
                            SlotsFilter(
                                startDateTime,
                                endDateTime,
                                state.jobDetailsState.selectedTeamUid,
                                state.jobDetailsState.selectedTeamName,
                                jobCategoryUid = state.jobDetailsState.selectedJobCategoryUid,
                                jobDuration = estimatedMinutes
                            ),
                            state.assignEmployeeState.assignedEmployees?.map { it.userUid },
                            true
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Rendering is driven by the LiveData observers in observeState, so the Mavericks invalidate
     * callback has no work to do.
     */
    override fun invalidate() {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Launchers are registered before click listeners are bound, so no button can fire a
        // launcher that has not been assigned yet.
        registerResultLaunchers()
        bindClickListeners()
        observeState()
    }

    companion object {
        /**
         * Takes no arguments; all data this fragment shows comes from the shared activity view
         * model.
         */
        fun create() = NewJobAssignEmployeeFragment()
    }

    /**
     * Fixed screen name returned to BaseFragment for this screen.
     */
    override fun getScreenName(): String {
        return "NEW_JOB_ASSIGN_EMPLOYEES"
    }
}
