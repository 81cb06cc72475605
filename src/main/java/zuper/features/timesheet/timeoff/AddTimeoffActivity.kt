/*
 * Collects a time-off request (date range, optional times, reason, notes and who it is for) and
 * sends it to AddTimeoffViewModel as a create, or as an update when a Timeoff arrives in the
 * launching intent. Picker callbacks write display strings and set-flags. updateStartDateTime and
 * updateEndDateTime then parse those strings back into LocalDateTime values and UTC epoch millis,
 * and refreshDateTexts shows them. validateAndSubmit checks the flags, the ordering and the
 * company max-period limits, copies everything into a TimeoffDraft and submits it through
 * TimeoffRequestWrapper. Observers on the view model's create and teams results drive the progress
 * dialog, close the screen with RESULT_OK and fill the team list; the existing time-off must be
 * read before the views are built, since initViews and setupReasons branch on it.
 */
package zuper.features.timesheet.timeoff

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chat.clearErrorOnTyping
import app.common.DateUtils2
import app.config.CompanyConfiguration
import app.config2.ConfigManager
import app.form.dialog.ChatMessage
import app.form.dialog.SearchableDialog
import app.helpers.DateTimeHelper
import app.includes.AppColors
import app.intent.NavigationResolver
import app.intent.ViewIntent
import logging.Logger
import app.res.AppArrays
import app.res.AppIds
import app.res.AppLayouts
import app.res.AppStrings
import app.res.AppThemes
import resource.ResourceStatus
import app.user.User
import utils.ToastUtils
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.course.Team
import model.course.TeamSummary
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoField
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import timeoff.Timeoff
import timeoff.presentation.AddTimeoffViewModel
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.timesheet.databinding.ActivityAddTimeoffBinding
import zuper.features.timesheet.timeoff.form.TimeoffDraft
import request.TimeoffRequestWrapper

/**
 * Hosts the form. onClick handles only the create button and the assign-to field; the pickers,
 * dropdowns and switch use lambdas set elsewhere in the class.
 */
class AddTimeoffActivity :
    BaseActivity(AppLayouts.activity_add_timeoff), View.OnClickListener {
    private val binding by activityViewBinding(ActivityAddTimeoffBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var navigator: NavigationResolver

    private val viewModel by viewModels<AddTimeoffViewModel> { viewModelFactory }
    private lateinit var companyConfiguration: CompanyConfiguration

    /**
     * Wrapper handed to the view model; validateAndSubmit loads the draft into it with submit just
     * before the create or update call.
     */
    private val submission = TimeoffRequestWrapper()
    /**
     * Fills up as the form is used: reason and allDay are set as the user picks them, while dates,
     * assignee, team and notes are written only in validateAndSubmit.
     */
    private val draft = TimeoffDraft()
    /**
     * Start date as text in the DateUtils2.getDateOrderPattern layout; updateStartDateTime parses
     * it with that same pattern, so writers and the parser must keep using it.
     */
    var startDateText: String? = null
    /**
     * Start time as text from DateUtils2.formatDisplayTime, later parsed with
     * DateUtils2.buildTimeFormatter, so those two formats must stay compatible.
     */
    var startTimeText: String? =
        null
    var endDateText: String? = null
    var endTimeText: String? =
        null
    /**
     * Checked by validateAndSubmit; only the pickers and the edit-mode prefill set them, and
     * nothing in this class sets them back to false.
     */
    var startDateSet = false
    var endDateSet = false
    var startTimeSet = false
    var endTimeSet = false
    /**
     * Epoch milliseconds of the chosen wall-clock start, read as if it were UTC; stays 0 until a
     * start date is parsed. The date pickers preselect from it, refreshDateTexts formats the
     * all-day label from it, and all-day drafts are built from it.
     */
    private var startMillis: Long = 0
    private var endMillis: Long = 0
    /**
     * Used only in edit mode to pull the HH:mm part out of a stored timestamp before it is
     * reformatted for display.
     */
    private val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Start date and time rebuilt by updateStartDateTime; the start time picker preselects its
     * hour and minute from it, and timed submissions convert it with DateTimeHelper.toUtc.
     */
    private var localStartDateTime: LocalDateTime =
        LocalDateTime.now(ZoneId.systemDefault())
    private var localEndDateTime: LocalDateTime =
        LocalDateTime.now(ZoneId.systemDefault())

    /**
     * Index shared by both reason arrays in setupReasons; -1 means no reason is chosen.
     */
    private var reasonIndex: Int = -1
    /**
     * Index into timeoffForOptions. With two or more options, 0 means the current user plus a
     * chosen team and 1 means the assign-to mode; with a single option, 0 is the assign-to mode.
     */
    private var selectedForIndex: Int = 0

    /**
     * Set together with selectedTeamId by the assign-to result, or set alone to the current user
     * in mode 0. validateAndSubmit copies each one into the draft only when it is non-blank.
     */
    private var assigneeUserId: String? = null
    private var selectedTeamId: String? = null

    private lateinit var progressDialog: LoadingDialog
    private var existingTimeoff: Timeoff? = null

    // region Teams
    private var teams = ArrayList<Team>()
    /**
     * Display names built from teams in the same order, so a position in this list also indexes
     * teams.
     */
    private var teamNames = ArrayList<String>()
    /**
     * -1 means no team is chosen; it is reset whenever the "for" mode changes.
     */
    private var selectedTeamIndex = -1

    // endregion

    private var allDay = true


    /**
     * Options shown in the "for" dropdown. setupTimeoffForOptions sets it once, and
     * validateAndSubmit reads its size to tell which mode is active.
     */
    var timeoffForOptions: List<String> = emptyList()
        private set

    /**
     * Runs after each successful teams load. With teams present it rebuilds teamNames; with none
     * it shows an indefinite error snackbar that stays until the user dismisses it. A single team
     * is preselected so the list need not be opened. The click listener is reattached on each call
     * and opens the searchable list only while teams exist, otherwise it shows a toast.
     */
    private fun updateTeamSelection() {
        if (!teams.isNullOrEmpty()) {
            teamNames = teams.toTeamNames()
        } else {
            // On this path teamNames keeps its earlier content; the click listener below checks
            // teams, not the names.
            val root = binding.root
            val snackbar =
                Snackbar.make(
                    root,
                    getString(AppStrings.no_teams_found),
                    Snackbar.LENGTH_INDEFINITE
                )
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
            val messageView =
                snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            messageView?.maxLines = 5
            snackbar.setAction(AppStrings.dismiss) {
                snackbar.dismiss()
            }
            snackbar.show()
        }

        // With exactly one team, index 0 is chosen and its id stored; choosing mode 0 in the "for"
        // dropdown repeats this.
        if (teams.size == 1) {
            selectedTeamIndex = 0
            selectedTeamId = teams[selectedTeamIndex].teamUid
            binding.edittextSelectTeam.setText(teamNames[selectedTeamIndex])
        }
        binding.edittextSelectTeam.setOnClickListener {
            if (!teams.isNullOrEmpty()) {
                showTeamSearchList(
                    selectedTeamIndex,
                    teamNames
                )
            } else {
                ToastUtils.show(applicationContext, getString(AppStrings.no_teams_found), Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Fills the "for" dropdown and puts the form into its starting mode. Admins get the array
     * without its first entry. At index 0 the assignee defaults to the current user and the
     * assign-to field is hidden. If only one option remains, index 0 is the assign-to mode
     * instead, so assignee and team are cleared and the assign-to field is shown. Example: an
     * admin seeing a two-entry array is left with one option, so the form opens straight in
     * assign-to mode.
     */
    private fun setupTimeoffForOptions() {
        // Admins are not offered the first option
        timeoffForOptions = if (preferencesHelper.getUserRole() == "ADMIN") {
            listOf(*resources.getStringArray(AppArrays.timeoff_for)).drop(1)
        } else {
            listOf(*resources.getStringArray(AppArrays.timeoff_for))
        }
        val adapter: ArrayAdapter<String> =  ArrayAdapter<String>(this, AppLayouts.dropdown_item, timeoffForOptions)
        binding.autocompleteTimeoffFor.setAdapter(adapter)
        selectedForIndex=0
        binding.textinputAssignto.visibility = View.GONE
        assigneeUserId = preferencesHelper.getUserId()
        // selectedForIndex was just set to 0, so this always shows the first option.
        if (selectedForIndex>=0) {
            binding.autocompleteTimeoffFor.setText(timeoffForOptions[selectedForIndex], false)
        }
        if (timeoffForOptions.size == 1) {
            binding.textinputAssignto.visibility = View.VISIBLE
            binding.textinputSelectTeam.visibility = View.GONE
            assigneeUserId = null
            selectedTeamId = null
            selectedTeamIndex = -1
            binding.edittextAssignto.setText("")
            binding.edittextSelectTeam.setText("")
            binding.autocompleteTimeoffFor.setText(timeoffForOptions[selectedForIndex], false)
            Logger.d("test timeoff for ${timeoffForOptions[selectedForIndex]}")
        }
        // Each pick resets assignee, team and both fields, so no value from the other mode reaches
        // validateAndSubmit.
        binding.autocompleteTimeoffFor.setOnItemClickListener { parent, view, position, id ->
            selectedForIndex=position


            // With one option, every pick is the assign-to mode, whatever the position.
            if (timeoffForOptions.size == 1) {
                binding.textinputAssignto.visibility = View.VISIBLE
                binding.textinputSelectTeam.visibility = View.GONE
                assigneeUserId = null
                selectedTeamId = null
                selectedTeamIndex = -1
                binding.edittextAssignto.setText("")
                binding.edittextSelectTeam.setText("")
                binding.autocompleteTimeoffFor.setText(timeoffForOptions[selectedForIndex], false)
                Logger.d("test timeoff for ${timeoffForOptions[selectedForIndex]}")
            } else {
                when (selectedForIndex) {
                    // Current-user mode: the assignee is the signed-in user, a team must still be
                    // picked, and a sole team is selected again automatically.
                    0 -> {
                        binding.textinputAssignto.visibility = View.GONE
                        binding.textinputSelectTeam.visibility = View.VISIBLE
                        assigneeUserId = preferencesHelper.getUserId()
                        selectedTeamId = null
                        selectedTeamIndex = -1
                        binding.edittextSelectTeam.setText("")
                        binding.edittextAssignto.setText("")
                        if (teams.size == 1) {
                            selectedTeamIndex = 0
                            selectedTeamId = teams[selectedTeamIndex].teamUid
                            binding.edittextSelectTeam.setText(teamNames[selectedTeamIndex])
                        }
                    }
                    // Assign-to mode: both ids stay null until onActivityResult receives an
                    // employee and a team.
                    1 -> {
                        binding.textinputAssignto.visibility = View.VISIBLE
                        binding.textinputSelectTeam.visibility = View.GONE
                        assigneeUserId = null
                        selectedTeamId = null
                        selectedTeamIndex = -1
                        binding.edittextAssignto.setText("")
                        binding.edittextSelectTeam.setText("")
                    }
                }
                binding.autocompleteTimeoffFor.setText(timeoffForOptions[selectedForIndex], false)
                Logger.d("test timeoff for ${timeoffForOptions[selectedForIndex]}")
            }

        }
    }

    // region DateTimePicker


    private fun showDateRangePicker() {
        // Used while allDay is on. Preselects the current range only when both texts exist and
        // limits choices to today onward through DateValidatorPointForward.now(). On confirm it
        // formats both picked UTC-millisecond values into texts, sets both flags and recomputes
        // both ends.
        val builder: MaterialDatePicker.Builder<Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
        builder.setTheme(AppThemes.date_picker)
        if (!startDateText.isNullOrBlank() && !endDateText.isNullOrBlank()) {
            builder.setSelection(Pair(startMillis, endMillis))
        }
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setValidator(DateValidatorPointForward.now())
        builder.setCalendarConstraints(constraintsBuilder.build())
        val picker: MaterialDatePicker<Pair<Long, Long>> = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            val startDate: Long? = selection.first
            val endDate: Long? = selection.second
            // Nothing is updated unless both ends of the range are present.
            if (startDate != null && endDate != null) {
                startDateText = DateUtils2.formatLocalDate(startDate)
                endDateText = DateUtils2.formatLocalDate(endDate)
                startDateSet = true
                endDateSet = true
                updateStartDateTime()
                updateEndDateTime()
            }
        }
        picker.show(supportFragmentManager, picker.toString())
    }


    /**
     * End date picker for timed mode. It uses the same forward-only limit, preselects endMillis
     * once an end date exists, and recomputes only the end.
     */
    private fun showEndDatePicker() {
        val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        builder.setTheme(AppThemes.date_picker)

        if (!endDateText.isNullOrBlank()) {
            builder.setSelection(endMillis)
        }
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setValidator(DateValidatorPointForward.now())
        builder.setCalendarConstraints(constraintsBuilder.build())
        val picker: MaterialDatePicker<Long> = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            endDateText = DateUtils2.formatLocalDate(selection)
            endDateSet = true
            updateEndDateTime()
        }
        picker.show(supportFragmentManager, picker.toString())
    }

    /**
     * Shows a 12-hour clock and preselects the stored end hour and minute only after an end time
     * was set. The chosen hour and minute are put into a Date for today and formatted with
     * DateUtils2.formatDisplayTime, which updateEndDateTime then parses back.
     */
    private fun showEndTimePicker() {
        val builder: MaterialTimePicker.Builder =
            MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_12H)
                .setTitleText(getString(AppStrings.end_time))

        if (endTimeSet) {
            builder.setHour(localEndDateTime.hour)
            builder.setMinute(localEndDateTime.minute)
        }

        val picker: MaterialTimePicker = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            val date = java.util.Date()
            date.hours = picker.hour
            date.minutes = picker.minute

            endTimeText = DateUtils2.formatDisplayTime(date)
            endTimeSet = true
            updateEndDateTime()
        }
        picker.show(supportFragmentManager, picker.toString())
    }

    /**
     * Start-side twin of showEndDatePicker, writing startDateText and recomputing only the start.
     */
    private fun showStartDatePicker() {
        val builder: MaterialDatePicker.Builder<Long> =
            MaterialDatePicker.Builder.datePicker()
        builder.setTheme(AppThemes.date_picker)

        if (!startDateText.isNullOrBlank()) {
            builder.setSelection(startMillis)
        }
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setValidator(DateValidatorPointForward.now())
        builder.setCalendarConstraints(constraintsBuilder.build())
        val picker: MaterialDatePicker<Long> =
            builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            startDateText = DateUtils2.formatLocalDate(selection)
            startDateSet = true
            updateStartDateTime()
        }
        picker.show(supportFragmentManager, picker.toString())
    }

    /**
     * Start-side twin of showEndTimePicker, preselecting from localStartDateTime once a start time
     * is set.
     */
    private fun showStartTimePicker() {
        val builder: MaterialTimePicker.Builder =
            MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_12H)
                .setTitleText(getString(AppStrings.start_time))
        if (startTimeSet) {
            builder.setHour(localStartDateTime.hour)
            builder.setMinute(localStartDateTime.minute)
        }
        val picker: MaterialTimePicker = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            val date = java.util.Date()
            date.hours = picker.hour
            date.minutes = picker.minute
            startTimeText = DateUtils2.formatDisplayTime(date)
            startTimeSet = true
            updateStartDateTime()
        }
        picker.show(supportFragmentManager, picker.toString())
    }
    // endregion

    private fun showTeamSearchList(selectedIndex: Int, items: ArrayList<String>) {
        // Wraps each name in a ChatMessage whose id is its index, and flags the entry at
        // selectedIndex. Example: with names A, B and C and selectedIndex 1, only B is flagged;
        // with -1 none is.
        val listItems: MutableList<ChatMessage> = ArrayList()
        var i = 0
        for (item in items) {
            if (i == selectedIndex) {
                listItems.add(
                    ChatMessage(
                        i,
                        item,
                        true
                    )
                )
            } else {
                listItems.add(
                    ChatMessage(
                        i,
                        item
                    )
                )
            }
            i++
        }
        val dialog = SearchableDialog(
            this,
            listItems,
            getString(AppStrings.select_team)
        )
        // position indexes teams directly, which depends on items having been built from teams in
        // the same order.
        dialog.setSelectionListener { position, item: ChatMessage ->
            binding.textinputSelectTeam.hint = getString(AppStrings.select_team)
            binding.edittextSelectTeam.setText(item.title)
            selectedTeamIndex = position
            selectedTeamId = teams[position].teamUid
        }
        dialog.show()
    }

    // region UI
    private fun refreshDateTexts() {
        // All-day mode shows one combined label, formatted from startMillis and endMillis, and
        // only once both date texts exist. Timed mode copies each non-blank text into its own
        // field and leaves fields without a value unchanged.
        if (allDay) {
            if (!startDateText.isNullOrBlank() && !endDateText.isNullOrBlank()) {
                val value =
                    getString(
                        AppStrings.date_range_format,
                        DateUtils2.formatLocalDate(startMillis),
                        DateUtils2.formatLocalDate(endMillis)
                    )
                binding.textStartAndEndDate.text = value
            }
        } else {
            if (!startDateText.isNullOrBlank())
                binding.textStartDate.text = startDateText
            if (!startTimeText.isNullOrBlank())
                binding.textStartTime.text = startTimeText
            if (!endDateText.isNullOrBlank())
                binding.textEndDate.text = endDateText
            if (!endTimeText.isNullOrBlank())
                binding.textEndTime.text = endTimeText
        }
    }

    /**
     * Lets the message wrap to five lines instead of the snackbar's default limit.
     */
    private fun showSnackbar(message: String, length: Int) {
        val snackbar = Snackbar.make(binding.root, message, length)
        val messageView =
            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        messageView?.maxLines = 5
        snackbar.show()
    }
    // endregion

    // region DateTime Util
    private fun updateEndDateTime() {
        // Rebuilds localEndDateTime from the texts. The date comes from endDateText and the hour
        // and minute from endTimeText, or midnight when there is no time. Seconds and sub-second
        // parts are zeroed, so equal picks give equal millis, and endMillis reads that wall-clock
        // value as UTC. Example: an end date of the 3rd with no time gives 00:00:00.000 on the 3rd
        // as UTC millis. The labels refresh even when no end date exists yet.
        if (!endDateText.isNullOrBlank()) {
            val localEndDate: LocalDate =
                LocalDate.parse(
                    endDateText,
                    DateTimeFormatter.ofPattern(DateUtils2.getDateOrderPattern())
                )
            localEndDateTime = LocalDateTime.now()
            localEndDateTime = localEndDateTime.withYear(localEndDate.year)
            localEndDateTime = localEndDateTime.withMonth(localEndDate.monthValue)
            localEndDateTime = localEndDateTime.withDayOfMonth(localEndDate.dayOfMonth)

            if (!endTimeText.isNullOrBlank()) {
                val time: LocalTime = LocalTime.parse(
                    endTimeText,
                    DateUtils2.buildTimeFormatter()
                )
                localEndDateTime = localEndDateTime.withHour(time.hour)
                localEndDateTime = localEndDateTime.withMinute(time.minute)
            } else {
                localEndDateTime = localEndDateTime.withHour(0)
                localEndDateTime = localEndDateTime.withMinute(0)
            }
            localEndDateTime = localEndDateTime.withSecond(0)
            localEndDateTime = localEndDateTime.with(ChronoField.MILLI_OF_SECOND, 0)
            endMillis = localEndDateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
        }
        refreshDateTexts()
    }

    /**
     * Start-side twin of updateEndDateTime, writing localStartDateTime and startMillis the same
     * way.
     */
    private fun updateStartDateTime() {
        if (!startDateText.isNullOrBlank()) {
            val localStartDate: LocalDate =
                LocalDate.parse(
                    startDateText,
                    DateTimeFormatter.ofPattern(DateUtils2.getDateOrderPattern())
                )
            localStartDateTime = LocalDateTime.now()
            localStartDateTime = localStartDateTime.withYear(localStartDate.year)
            localStartDateTime = localStartDateTime.withMonth(localStartDate.monthValue)
            localStartDateTime = localStartDateTime.withDayOfMonth(localStartDate.dayOfMonth)

            if (!startTimeText.isNullOrBlank()) {
                val time: LocalTime = LocalTime.parse(
                    startTimeText,
                    DateUtils2.buildTimeFormatter()
                )
                localStartDateTime = localStartDateTime.withHour(time.hour)
                localStartDateTime = localStartDateTime.withMinute(time.minute)
            } else {
                localStartDateTime = localStartDateTime.withHour(0)
                localStartDateTime = localStartDateTime.withMinute(0)
            }
            localStartDateTime = localStartDateTime.withSecond(0)
            localStartDateTime = localStartDateTime.with(ChronoField.MILLI_OF_SECOND, 0)
            startMillis = localStartDateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
        }
        refreshDateTexts()
    }
    // endregion

    private fun validateAndSubmit() {
        // Checks run in a fixed order and stop at the first failure, shown as a snackbar or a
        // field error: start date, start time when timed, end date, end time when timed, start
        // before end when timed, then the company limits. Dates are written into the draft before
        // the assignee and reason checks, so a later failure leaves them there; the next attempt
        // overwrites them. Create or update is chosen by whether a Timeoff was passed in.
        Logger.d("test button_create")
        if (!startDateSet) {
            Logger.d("test isStartDateSet $startDateSet")
            showSnackbar(getString(AppStrings.please_provide_start_date), Snackbar.LENGTH_SHORT)
            return
        }
        if (!allDay && !startTimeSet) {
            Logger.d("test isStartTimeSet $startTimeSet")
            showSnackbar(getString(AppStrings.please_provide_start_time), Snackbar.LENGTH_SHORT)

            return
        }
        if (!endDateSet) {
            Logger.d("test isEndDateSet $endDateSet")
            showSnackbar(getString(AppStrings.please_provide_end_date), Snackbar.LENGTH_SHORT)

            return
        }
        if (!allDay && !endTimeSet) {
            Logger.d("test isEndTimeSet $endTimeSet")
            showSnackbar(getString(AppStrings.please_provide_end_time), Snackbar.LENGTH_SHORT)

            return
        }
        // Only timed requests need the start strictly before the end. In all-day mode a single-day
        // range, where both millis are equal, passes.
        if ((startMillis >= endMillis)&&(!allDay)) {
            Logger.d("test Your end date should be greater")

            showSnackbar(getString(AppStrings.timeoff_invalid_date), Snackbar.LENGTH_SHORT)

            return
        }

        // Without the enabled flag both limits are ignored, and each limit is skipped when it is
        // null.
        val maxPeriod = companyConfiguration.timesheet?.timeoff?.maxPeriod
        if (maxPeriod?.enabled == true) {
            val maxConsecutiveDays: Int? = maxPeriod.maxConsecutiveDays
            val maxPerMonth: Int? = maxPeriod.maxPerMonth

            val diff = endMillis - startMillis
            // toDays truncates to whole 24-hour periods, and an all-day range counts both its first
            // and last day. An all-day range from the 1st to the 3rd is 48 hours, so 3 days. A
            // timed request from 09:00 to 08:00 the next day is 23 hours, so 0 days.
            val days = TimeUnit.MILLISECONDS.toDays(diff) + if (allDay) 1 else 0
            if (maxConsecutiveDays != null && days > maxConsecutiveDays) {
                val message: String =
                    getString(AppStrings.timeoff_exceeds_max_days, maxConsecutiveDays.toString())
                showSnackbar(message, Snackbar.LENGTH_SHORT)
                return
            }

            // Compares the same day count used above, so one request longer than the monthly limit
            // is rejected; other requests in the month are not counted here.
            if (maxPerMonth != null && days > maxPerMonth) {
                val message: String =
                    getString(AppStrings.timeoff_exceeds_max_days_for_month, maxPerMonth.toString())
                showSnackbar(message, Snackbar.LENGTH_SHORT)
                return
            }
        }

        try {
            // All-day dates are formatted from the millis, while timed dates go through
            // DateTimeHelper.toUtc from the local date-time. A ParseException is only logged, and
            // the draft keeps whatever start date it had.
            if (allDay) {
                draft.setStartDate(DateUtils2.formatUtcDateTime(startMillis))
            } else {
                draft.setStartDate(DateTimeHelper.toUtc(localStartDateTime))
            }
        } catch (e: ParseException) {
            Logger.e(e)
        }

        try {
            if (allDay) {
                draft.setEndDate(DateUtils2.formatUtcDateTime(endMillis))
            } else {
                draft.setEndDate(DateTimeHelper.toUtc(localEndDateTime))
            }
        } catch (e: ParseException) {
            Logger.e(e)
        }

        // Assignee and team are only validated when creating a timeoff.

        if (!isEditMode) {
            // Current-user mode with more than one option needs loaded teams, a chosen team and an
            // assignee; every error here appears on the team field.
            if (selectedForIndex==0&&timeoffForOptions.size > 1) {
                if (teams.isNullOrEmpty()) {
                    binding.textinputSelectTeam.error = getString(AppStrings.no_teams_found)
                    return
                }
                if (selectedTeamId.isNullOrBlank()) {
                    binding.textinputSelectTeam.error = getString(AppStrings.please_select_team)
                    return
                } else if (assigneeUserId.isNullOrBlank()) {
                    binding.textinputSelectTeam.error = getString(AppStrings.please_select_team)
                    return
                }
            }else if(selectedForIndex==1||(selectedForIndex==0&&timeoffForOptions.size==1)) {
                // Assign-to mode needs both ids, which onActivityResult sets together; both errors
                // appear on the assign-to field.
                if (selectedTeamId.isNullOrBlank()) {
                    binding.textinputAssignto.error = getString(AppStrings.please_select_assignee)
                    return
                } else if (assigneeUserId.isNullOrBlank()) {
                    binding.textinputAssignto.error = getString(AppStrings.please_select_assignee)
                    return
                }
            }
        }
        // The reason is held only in the draft, set by setupReasons or by the edit-mode prefill.
        if (TextUtils.isEmpty(draft.getReason())) {
            binding.textinputTimeoffReason.error = getString(AppStrings.please_select_reason)
            return
        }
        // In edit mode these ids come from the existing time-off's requester and team, when
        // present.
        if (!assigneeUserId.isNullOrBlank()) {
            draft.assigneeUserId = assigneeUserId
        }
        if (!selectedTeamId.isNullOrBlank()) {
            draft.teamId = selectedTeamId
        }
        draft.setNotes(binding.edittextNotes.text.toString())
        draft.allDay = allDay
        // submit must run before the view-model call so the wrapper carries the current draft.
        submission.submit(draft)
        if (existingTimeoff == null) {
            viewModel.createTimeOff(submission)
        } else {
            viewModel.updateTimeoff(existingTimeoff!!.requestUid, submission)
        }
    }

    private fun readExistingTimeoff() {
        // A null result means the screen creates a new time-off; isEditMode reflects this.
        existingTimeoff = intent.getParcelableExtra("TIMEOFF")
    }


    /**
     * Maps teams to their names in the same order, which showTeamSearchList relies on.
     */
    private fun List<Team>.toTeamNames() = ArrayList<String>().apply {
        this@toTeamNames.forEach {
            add(it.teamName)
        }
    }

    private fun initViews() {
        // Sets up the toolbar, progress dialog, dropdowns and labels, then in edit mode prefills
        // from existingTimeoff. Each of the four date and time values is parsed in its own try, so
        // one bad value leaves only that field and its flag unset. setupReasons needs
        // existingTimeoff already read, because it looks up the stored reason.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Not cancelable, so the user cannot dismiss it while a request runs; subscribeToEvents
        // shows and dismisses it.
        progressDialog = LoadingDialog.Builder(this).setCancelable(false)
            .setTitle(AppStrings.please_wait)
            .setMessage("")
            .setIndeterminate(true, 0).build()

        setupTimeoffForOptions()

        setupReasons()

        if (existingTimeoff == null) {
            supportActionBar?.setTitle(getString(AppStrings.add_timeoff))
            binding.buttonCreate.setText(getString(AppStrings.create))
            progressDialog.setMessage(getString(AppStrings.creating_timeoff))
        } else {
            supportActionBar?.setTitle(getString(AppStrings.update_timeoff))
            binding.buttonCreate.setText(getString(AppStrings.update_timeoff))
            progressDialog.setMessage(getString(AppStrings.updating_timeoff))

            try {
                // The stored UTC timestamp is cut to an ISO date and then rewritten in the
                // getDateOrderPattern layout, which is the form updateStartDateTime parses.
                val date: Date? =
                    DateUtils2.utcDateTimeFormat
                        .parse(existingTimeoff!!.requestFrom)
                val dateStr: String? =
                    DateUtils2.formatIsoDate(date)
                val text: String = SimpleDateFormat(DateUtils2.getDateOrderPattern(),
                    Locale.getDefault())
                    .format(DateUtils2.isoDateFormat.parse(dateStr))
                startDateText = text
                text?.let {
                    startDateSet = true
                    updateStartDateTime()
                    binding.textStartDate.text = it
                }
            } catch (e: ParseException) {
                Logger.e(e)
            }

            try {
                // The time is taken as HH:mm and reformatted with formatDisplayTime, so it matches
                // what the time pickers produce and what updateStartDateTime parses.
                val formatted: String =
                    timeFormat.format(
                        DateUtils2.utcDateTimeFormat
                            .parse(existingTimeoff!!.requestFrom)
                    )
                val text: String =
                    DateUtils2.formatDisplayTime(
                        timeFormat.parse(
                            formatted
                        )
                    )
                startTimeText = text
                text?.let {
                    startTimeSet = true
                    // Recomputes with the time now known, replacing the midnight value left by the
                    // date block.
                    updateStartDateTime()
                    binding.textStartTime.text = it
                }
            } catch (e: ParseException) {
                Logger.e(e)
            }

            try {
                // Same conversion as the start date, applied to requestTo.
                val date2: Date? =
                    DateUtils2.utcDateTimeFormat
                        .parse(existingTimeoff!!.requestTo)
                val dateStr: String? =
                    DateUtils2.formatIsoDate(date2)
                val text: String = SimpleDateFormat(DateUtils2.getDateOrderPattern(),
                    Locale.getDefault())
                    .format(DateUtils2.isoDateFormat.parse(dateStr))
                endDateText = text
                text?.let {
                    endDateSet = true
                    updateEndDateTime()
                    binding.textEndDate.text = it
                }
            } catch (e: ParseException) {
                Logger.e(e)
            }

            try {
                val formatted: String =
                    timeFormat.format(
                        DateUtils2.utcDateTimeFormat
                            .parse(existingTimeoff!!.requestTo)
                    )
                val text: String =
                    DateUtils2.formatDisplayTime(
                        timeFormat.parse(
                            formatted
                        )
                    )
                endTimeText = text
                text?.let {
                    endTimeSet = true
                    // Recomputes the end with its time, replacing the midnight value from the end
                    // date block.
                    updateEndDateTime()
                    binding.textEndTime.text = it
                }
            } catch (e: ParseException) {
                Logger.e(e)
            }

            // Stores the raw reason code even when setupReasons found no matching entry to show.
            existingTimeoff!!.requestReason.let { draft.setReason(it) }
            binding.edittextNotes.setText(existingTimeoff!!.requestRemarks)
            draft.setNotes(existingTimeoff!!.requestRemarks)
            existingTimeoff!!.requestedBy?.let { assigneeUserId = it.userUid }
            existingTimeoff!!.requestedByTeam?.let { selectedTeamId = it.teamUid }
            draft.allDay = allDay
            // setListeners runs after initViews in onCreate, so this does not reach the switch
            // listener; allDay still holds its initial value here.
            binding.switchAllDay.isChecked = allDay
        }
    }

    /**
     * Edit mode hides the for, team and assignee fields in onCreate and skips their checks in
     * validateAndSubmit.
     */
    private val isEditMode: Boolean
        get() = existingTimeoff != null

    private fun setListeners() {
        // Both of these clicks are handled in onClick.
        binding.edittextAssignto.setOnClickListener(this)
        binding.buttonCreate.setOnClickListener(this)
        binding.textinputTimeoffReason.clearErrorOnTyping()
        binding.textinputTimeoffFor.clearErrorOnTyping()
        binding.textinputAssignto.clearErrorOnTyping()
        binding.textinputSelectTeam.clearErrorOnTyping()
        binding.layoutState.primaryButton.setOnClickListener(clickListener)
        binding.layoutState.secondaryButton.setOnClickListener(clickListener)
        // On gaining focus, waits 200 ms and then scrolls so the create button's bottom edge comes
        // into view.
        binding.edittextNotes.onFocusChangeListener = View.OnFocusChangeListener { view: View?, b: Boolean ->
            if (b) {
                lifecycleScope.launch {
                    delay(200)
                    binding.scrollView.smoothScrollTo(0, binding.buttonCreate.bottom)
                }
            }
        }

        // Switches between the combined range field and the four separate fields, then redraws the
        // labels. Stored dates and times are kept, so values picked in one mode remain in the
        // other.
        binding.switchAllDay.setOnCheckedChangeListener { buttonView, isChecked ->
            allDay = isChecked
            draft.allDay = allDay
            if (allDay) {
                binding.inputDateGroup.visibility = View.GONE
                binding.inputStartAndEndDate.visibility = View.VISIBLE
            } else {
                binding.inputDateGroup.visibility = View.VISIBLE
                binding.inputStartAndEndDate.visibility = View.GONE
            }
            refreshDateTexts()
        }
        binding.textStartAndEndDate.setOnClickListener {
            showDateRangePicker()
        }
        binding.textStartDate.setOnClickListener {
            showStartDatePicker()
        }

        binding.textStartTime.setOnClickListener {
            showStartTimePicker()
        }

        binding.textEndDate.setOnClickListener {
            showEndDatePicker()
        }

        binding.textEndTime.setOnClickListener {
            showEndTimePicker()
        }
    }

    /**
     * Wires the create/update result to the dialog, button and screen exit, and the teams result
     * to the team list and the state layout.
     */
    private fun subscribeToEvents() {
        viewModel.getCreateResult().observe(this, { createResult ->
            if (createResult != null) {
                when (createResult.status) {
                    // Disabling the button blocks a second submission while one is running; every
                    // error branch enables it again.
                    ResourceStatus.LOADING -> {
                        binding.buttonCreate.setEnabled(false)
                        progressDialog.show()
                    }
                    ResourceStatus.SUCCESS -> {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }
                        // RESULT_OK tells the caller that the request was saved.
                        setResult(RESULT_OK)
                        finish()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }
                        showSnackbar(getString(AppStrings.error_msg_no_internet), Snackbar.LENGTH_LONG)
                        binding.buttonCreate.setEnabled(true)
                    }
                    // Uses the server's message when there is one, and a generic message
                    // otherwise.
                    ResourceStatus.ERROR -> if (createResult.message != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }

                        showSnackbar(createResult.message!!, Snackbar.LENGTH_LONG)
                        binding.buttonCreate.setEnabled(true)
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }
                        showSnackbar(getString(AppStrings.error_msg_something_went_wrong), Snackbar.LENGTH_LONG)
                        binding.buttonCreate.setEnabled(true)
                    }
                    else -> {}
                }
            }
        })
        // Teams are replaced only on SUCCESS. A null payload leaves the list empty, which makes
        // updateTeamSelection show the no-teams snackbar. The state layout is updated for every
        // status.
        viewModel.getTeamsResult().observe(this, { teamsResult ->
            if (teamsResult.status == ResourceStatus.SUCCESS) {
                teams.clear()
                if (teamsResult.data != null) {
                    teams.addAll(teamsResult.data!!)
                }
                updateTeamSelection()
            }
            binding.setState(teamsResult)
        })
    }

    /**
     * The display array and the code array are matched by index, so they must keep the same order
     * and length. In edit mode the stored code is looked up to preselect its label; an unknown
     * code gives -1 and leaves the field empty. Picking an entry stores the code, not the label,
     * in the draft.
     */
    private fun setupReasons() {
        val reasonsUi = listOf(*resources.getStringArray(AppArrays.timeoff_reasons))
        val reasonsCode: List<String?> =
            listOf(*resources.getStringArray(AppArrays.timeoff_reason_constants))
        val adapter = ArrayAdapter<String>(this, AppLayouts.dropdown_item, reasonsUi)
        binding.autocompleteTimeoffReason.setAdapter(adapter)
        reasonIndex = reasonsCode.indexOf(existingTimeoff?.requestReason)
        if (reasonIndex >= 0) {
            binding.autocompleteTimeoffReason.setText(reasonsUi[reasonIndex], false)
            draft.setReason(reasonsCode[reasonIndex])
        }
        binding.autocompleteTimeoffReason.setOnItemClickListener { adapterView, view, i, l ->
            reasonIndex = i
            binding.autocompleteTimeoffReason.setText(reasonsUi[reasonIndex], false)
            draft.setReason(reasonsCode[reasonIndex])
            Logger.d("test reason ${reasonsUi[reasonIndex]}")

        }
    }

    /**
     * After the base handling, asks for teams again; the result comes back through the teams
     * observer in subscribeToEvents.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.getTeams()
    }

    /**
     * 231 is the request code onClick uses to open the assign-to picker. The assignee and team
     * change only when the result holds an employee and a team with non-empty name and id;
     * otherwise the earlier selection stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 231 && data != null) {
            val employee: User? = data.getParcelableExtra("SELECTED_EMPLOYEE")
            if (employee != null) {
                val selectedTeam: TeamSummary? = data.getParcelableExtra("SELECTED_TEAM_ENTITY")
                if (selectedTeam != null) {
                    val fullName: String? = employee.getFullName()
                    val empCode: String? = employee.empCode
                    val selectedUserId: String? = employee.userUid
                    val selectedTeamId: String? = selectedTeam.teamUid
                    val selectedTeamName: String? = selectedTeam.teamName
                    if (!TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(
                            selectedUserId
                        ) && !selectedTeamId.isNullOrBlank() && !selectedTeamName.isNullOrBlank()
                    ) {
                        assigneeUserId = selectedUserId
                        this.selectedTeamId = selectedTeamId
                        val assignTo: String = getString(
                            AppStrings.assign_to_format,
                            fullName,
                            selectedTeamName
                        )
                        binding.edittextAssignto.setText(assignTo)
                    }
                }
            }
        }
    }

    /**
     * The create button runs validateAndSubmit. The assign-to field opens the screen built by
     * navigator, passing the current assigneeUserId, and waits for its result under code 231.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == AppIds.button_create) {
            validateAndSubmit()
        } else if (id == AppIds.edittext_assignto) {
            val gridSection: ViewIntent.GridSection = ViewIntent.GridSection(
                getString(AppStrings.new_todo_assign_to),
                false,
                assigneeUserId,
                null,
                null
            )
            startActivityForResult(
                navigator.createIntent(gridSection),
                231
            )
        }
    }

    override fun getScreenName(): String {
        return "NEW_TIME_OFF"
    }

    /**
     * The order matters: the existing time-off is read before initViews, and listeners and
     * observers are attached before teams are requested. Only create mode loads teams; edit mode
     * hides the for, team and assignee fields instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // companyConfiguration is assigned only when the config manager has a configuration.
        if (configManager.companyConfig!=null) {
            companyConfiguration = configManager.companyConfig!!
        }

        readExistingTimeoff()

        initViews()

        setListeners()

        subscribeToEvents()

        if (!isEditMode) {
            viewModel.getTeams()
        } else {
            binding.textinputSelectTeam.visibility = View.GONE
            binding.textinputAssignto.visibility = View.GONE
            binding.textinputTimeoffFor.visibility = View.GONE
        }
    }

    /**
     * Home acts as back, and every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    companion object {
        const val VISIBLE_ITEM_COUNT = 8
    }
}
