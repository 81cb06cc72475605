/*
 * Runs a two-step picker: the user first chooses a slot under team, date range, duration and skill
 * filters, then chooses users, and the chosen users, team and slot go back to the caller as the
 * activity result. Views are redrawn from each ObtaDexViewModel state that stateFlow emits, and
 * one-time NavigationEvent values from effectFlow swap fragments, show errors or close the screen.
 * Clicks call the view model or open bottom sheets and a date picker, and the chips change
 * appearance only through the filter held in state. createIntent puts the starting arguments under
 * the key that the Mavericks viewModel() delegate reads.
 */
package zuper.features.jobs_ui_shared.obtadex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import ui.base.BaseActivity
import app.includes.AppColors
import common.AppStrings
import app.injection3.ObtaDexSlotsFragment
import app.injection3.ObtaDexUsersFragment
import app.injection3.ObtaDexFragment
import fragments.SlotSkillFilterBottomSheetFragment
import app.injection3.SlotTeamFilterBottomSheetFragment
import java.text.SimpleDateFormat
import java.util.Locale
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.intent.NavigationResolver
import picker.DateRangePicker
import slots.SlotsFilter
import app.garsarix.ObtaDexViewState
import app.garsarix.NavigationEvent
import app.garsarix.toObtaDexArgs
import app.user.User
import app.common.DateUtils2
import view.binding.activityViewBinding
import app.obtadex.ObtaDexViewModel
import zuper.features.jobs_ui_shared.R
import zuper.features.jobs_ui_shared.databinding.ActivityAssistedSchedulingBinding

class ObtaDexActivity(
) : BaseActivity(R.layout.activity_assisted_scheduling) {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var navigator: NavigationResolver

    private val binding by activityViewBinding(ActivityAssistedSchedulingBinding::bind)

    /**
     * Mavericks delegate; its initial state comes from the args that createIntent stores under
     * "mavericks:arg".
     */
    private val viewModel: ObtaDexViewModel by viewModel()

    /**
     * Uses the device locale and a short weekday, day and month pattern. It is only used for the
     * date part of the selected-slot summary in renderState.
     */
    private val dateFormat = SimpleDateFormat("EEE, d MMM", Locale.getDefault())

    // ================ FRAGMENT CONSTRUCTOR ================
    private fun createFragment(tag: String): Fragment = when (tag) {
        "ObtaDexSlotsFragment" -> {
            ObtaDexSlotsFragment.newInstance()
        }

        "ObtaDexUsersFragment" -> {
            ObtaDexUsersFragment.newInstance()

        }

        else -> {
            // Any unknown tag falls back to the slots fragment. renderState's when has no branch
            // for other tags, so the button and toolbar would keep their previous setup.
            ObtaDexSlotsFragment.newInstance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupClickListeners()
        // Observers are registered before the first fragment is shown, so the first emitted state
        // is rendered as soon as the activity is started.
        observeState()

        // On first creation this starts on the slots fragment; after recreation the fragment
        // manager restores whichever fragment was showing.
        if (savedInstanceState == null) showFragment("ObtaDexSlotsFragment")
    }

    /**
     * Does not call super, so system back never finishes the activity directly. The view model
     * decides the outcome and reports it through effectFlow, for example Back or Up to leave or
     * MoveToFragment to go to the other step.
     */
    override fun onBackPressed() {
        viewModel.onFragmentChanged()
    }

    override fun getScreenName(): String = "ASSISTED_SCHEDULING"

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow takes the same view-model path as system back. super's result is
        // still returned afterwards.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun showFragment(tag: String) {
        val fragment = createFragment(tag)
        // Replaces the fragment without adding to the back stack, so going back between steps
        // relies on the view model emitting MoveToFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commit()
    }

    private fun setupClickListeners() {
        binding.buttonConfirm.setOnClickListener {
            // The view model decides what confirm means for the current step, for example moving
            // on to users or closing.
            viewModel.onConfirmSelection()
        }

        binding.chipTeam.setOnClickListener {
            analyticsService.logEvent("assisted_scheduling_select_team")

            // No result callback is attached here; the chip only changes once the state's filter
            // changes.
            SlotTeamFilterBottomSheetFragment.create()
                .show(supportFragmentManager, "SlotTeamFilterBottomSheetFragment")
        }

        binding.chipDateRange.setOnClickListener {
            analyticsService.logEvent("assisted_scheduling_select_date_range")

            withState(viewModel) { state ->
                val currentDateTime = if (state.slotsLceState.filter
                        .fromDateTime != null && state.slotsLceState.filter.toDateTime != null
                ) {
                    // Reopens the picker with the span already chosen. For example, a 09:00 to
                    // 17:00 filter gives eight hours. If either end is missing, the picker starts
                    // now with a zero span.
                    Duration.between(
                        state.slotsLceState.filter.fromDateTime!!,
                        state.slotsLceState.filter.toDateTime!!
                    )
                } else Duration.ZERO
                val datePicker = DateRangePicker(
                    this@ObtaDexActivity,
                    DateRangePicker.Mode.TIME_DATE,
                    DateRangePicker.Selection.START,
                    state.slotsLceState.filter.fromDateTime ?: ZonedDateTime.now(),
                    currentDateTime,
                )
                datePicker.setOnDateRangeSelectedListener(object :
                    DateRangePicker.OnDateRangeSelectedListener {
                    override fun onDateRangeSelected(date: ZonedDateTime, duration: Duration) {
                        // The end is the picked start, moved into the system zone, plus the whole
                        // seconds of the duration. For example, a 10:00 start with two hours gives
                        // 12:00. The start itself is passed on unchanged.
                        val endDate = ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).plusSeconds(duration.seconds)
                        viewModel.setDateRange(date, endDate)
                    }
                })
                datePicker.show()
            }
        }

        binding.chipDuration.setOnClickListener {
            analyticsService.logEvent("assisted_scheduling_select_duration")

            // The duration sheet is ObtaDexFragment, shown under the tag
            // "SlotDurationFilterBottomSheetFragment".
            ObtaDexFragment.newInstance()
                .show(supportFragmentManager, "SlotDurationFilterBottomSheetFragment")
        }

        binding.chipSkills.setOnClickListener {
            analyticsService.logEvent("assisted_scheduling_select_skills")

            SlotSkillFilterBottomSheetFragment.newInstance()
                .show(supportFragmentManager, "SlotSkillFilterBottomSheetFragment")
        }
    }

    private fun observeState() {
        // With the activity as lifecycle owner, values reach renderState and handleEffect only
        // while it is at least started.
        viewModel.stateFlow.asLiveData().observe(this) { renderState(it) }
        viewModel.effectFlow
            .asLiveData()
            .observe(this) { handleEffect(it) }
    }

    /**
     * Runs on every emitted state and sets each view again, so the screen always matches the
     * latest state and not earlier ones.
     */
    private fun renderState(state: ObtaDexViewState) {
        when (state.currentFragmentTag) {
            "ObtaDexSlotsFragment" -> {
                binding.buttonConfirm.text = getString(R.string.assisted_scheduling_continue)
                // Continue stays disabled until a slot is selected.
                binding.buttonConfirm.isEnabled = state.slotsLceState.selectedSlot != null
                binding.toolbar.title = getString(R.string.assisted_scheduling_title)
                binding.scrollViewChipGroup.visibility = View.VISIBLE
                binding.layoutAssignUsersSubtitle.visibility = View.GONE
                // This line decides the final visibility of the chip row: it shows only while
                // state.isIdle is true.
                binding.scrollViewChipGroup.visibility = if (state.isIdle) View.VISIBLE else View.GONE
            }

            "ObtaDexUsersFragment" -> {
                // With three selected users, the count string is filled with "3". With none, or a
                // null list, the plain label is used and the button is disabled.
                binding.buttonConfirm.text = if (state.usersLceState.selectedUsers
                        .isNullOrEmpty()
                ) getString(R.string.assisted_scheduling_assign_users) else getString(
                    R.string.assisted_scheduling_assign_users_count,
                    state.usersLceState.selectedUsers!!.size.toString()
                )
                binding.buttonConfirm.isEnabled =
                    !state.usersLceState.selectedUsers.isNullOrEmpty()
                binding.toolbar.title = getString(R.string.assisted_scheduling_assign_users)
                binding.scrollViewChipGroup.visibility = View.GONE
                binding.layoutAssignUsersSubtitle.visibility = View.VISIBLE
            }
        }

        // The summary is only written when a slot is selected. Otherwise the earlier text is left
        // as it was.
        if (state.slotsLceState.selectedSlot != null) {
            if (state.slotsLceState.filter.teamName != null) {
                // The team name is preferred. Without one, the users count is shown, and a null
                // users list counts as 0.
                binding.textTeamName.text = state.slotsLceState.filter.teamName
            } else
                binding.textTeamName.text = getString(
                    R.string.assisted_scheduling_users_count,
                    (state.usersLceState.users?.size ?: 0).toString()
                )

            // selectedSlot is a pair: first is a date string that DateUtils2.isoDateFormat parses
            // before it is reformatted, and second supplies startTime and endTime. Together they
            // read as "date, start - end".
            binding.textSlotDetails.text = dateFormat.format(
                DateUtils2.isoDateFormat.parse(state.slotsLceState.selectedSlot!!.first)
            ) + ", " + DateUtils2.formatUtcNoZoneAsDisplayTime(state.slotsLceState.selectedSlot!!.second.startTime) + " - " + DateUtils2.formatUtcNoZoneAsDisplayTime(
                state.slotsLceState.selectedSlot!!.second.endTime
            )
        }
        val filter = state.slotsLceState.filter

        if (filter.fromDateTime != null && filter.toDateTime != null) {
            binding.chipDateRange.setBackgroundResource(R.drawable.bg_filter_chip_selected)
        } else binding.chipDateRange.setBackgroundResource(R.drawable.bg_filter_chip)
        if (filter.teamUid != null) {
            // The filter holds a single teamUid, so the selected count is always "1".
            binding.chipTeam.text = getString(R.string.assisted_scheduling_team_selected, "1")
            binding.chipTeam.setBackgroundResource(R.drawable.bg_filter_chip_selected)
        } else {
            binding.chipTeam.text = getString(R.string.assisted_scheduling_team)
            binding.chipTeam.setBackgroundResource(R.drawable.bg_filter_chip)
        }
        if (filter.jobDuration != null) {
            val text: String

            // jobDuration is in minutes. Under 60 shows minutes only (45 gives 45 minutes). An
            // exact multiple of 60 shows hours only (120 gives 2 hours). Anything else shows both
            // (90 gives 1 hour and 30 minutes). Each count picks the plural form and is also the
            // number shown.
            text = if (filter.jobDuration!! / 60 == 0)
                resources.getQuantityString(
                    R.plurals.minutes,
                    filter.jobDuration!! % 60,
                    filter.jobDuration!! % 60
                )
            else if (filter.jobDuration!! % 60 == 0)
                resources.getQuantityString(
                    R.plurals.hours,
                    filter.jobDuration!! / 60,
                    filter.jobDuration!! / 60
                )
            else
                "${
                    resources.getQuantityString(
                        R.plurals.hours,
                        filter.jobDuration!! / 60,
                        filter.jobDuration!! / 60
                    )
                } ${
                    resources.getQuantityString(
                        R.plurals.minutes,
                        filter.jobDuration!! % 60,
                        filter.jobDuration!! % 60
                    )
                }"
            binding.chipDuration.text = getString(R.string.assisted_scheduling_duration_selected, text)
            binding.chipDuration.setBackgroundResource(R.drawable.bg_filter_chip_selected)
        } else {
            binding.chipDuration.text = getString(R.string.assisted_scheduling_duration)
            binding.chipDuration.setBackgroundResource(R.drawable.bg_filter_chip)
        }

        // A null skills list and an empty one both show the unselected chip.
        if (filter.skillsUids.isNullOrEmpty()) {
            binding.chipSkills.text = getString(R.string.assisted_scheduling_skills)
            binding.chipSkills.setBackgroundResource(R.drawable.bg_filter_chip)
        } else {
            binding.chipSkills.text = getString(R.string.assisted_scheduling_skills_selected, filter.skillsUids!!.size.toString())
            binding.chipSkills.setBackgroundResource(R.drawable.bg_filter_chip_selected)
        }
    }

    private fun handleEffect(effect: NavigationEvent) {
        when (effect) {
            is NavigationEvent.MoveToFragment -> showFragment(effect.fragmentTag)
            // ShowSlots and ShowUsers do not navigate; each shows its error snackbar.
            NavigationEvent.ShowSlots -> showError(getString(R.string.assisted_scheduling_slots_error))
            NavigationEvent.ShowUsers -> showError(getString(R.string.assisted_scheduling_users_error))
            NavigationEvent.Close -> withState(viewModel) { state ->
                // Prepare result data
                val resultUsers = ArrayList<User>()
                // Keeps the loaded users whose userUid is in the selection, in the order of the
                // loaded list. If either list is null, the result is empty.
                val users = state.usersLceState.users?.filter {
                    val usersUids = state.usersLceState.selectedUsers
                    usersUids?.contains(it.userUid) == true
                } ?: emptyList()
                resultUsers.addAll(users)

                // Create result intent
                val resultIntent = Intent().apply {
                    // The caller reads these keys. The team and slot extras are null when no team
                    // or slot was chosen.
                    putParcelableArrayListExtra(
                        "RESULT_USERS",
                        resultUsers
                    )
                    putExtra(
                        "RESULT_TEAM_NAME",
                        state.slotsLceState.filter.teamName
                    )
                    putExtra(
                        "RESULT_TEAM_UID",
                        state.slotsLceState.filter.teamUid
                    )
                    putExtra(
                        "RESULT_SLOT_DATE",
                        state.slotsLceState.selectedSlot?.first
                    )
                    putExtra(
                        "RESULT_SLOT",
                        state.slotsLceState.selectedSlot?.second
                    )
                }

                // Set result and finish
                setResult(RESULT_OK, resultIntent)
                // setResult must come before finish so that the caller receives RESULT_OK with
                // these extras.
                finish()
            }

            NavigationEvent.Back -> finish()
            // Simulates a tap on the team chip, which logs its event and opens the team filter
            // sheet.
            NavigationEvent.Finish -> binding.chipTeam.performClick()
            NavigationEvent.Up -> {
                // The dialog cannot be cancelled, so the only way out is OK, which finishes the
                // activity.
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.assisted_scheduling_dialog_title))
                    .setMessage(getString(R.string.assisted_scheduling_dialog_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(AppStrings.ok)) { _, _ -> finish() }
                    .create()
                    .show()
            }
        }
    }

    private fun showError(errorMessage: String) {
        Snackbar.make(binding.root, errorMessage, Snackbar.LENGTH_LONG)
            .apply {
                // Error styling: the snackbar uses the app's error background and action colours.
                setBackgroundTint(binding.root.resources.getColor(AppColors.snackbarErrorBackground))
                setActionTextColor(binding.root.resources.getColor(AppColors.snackbarActionText))
                val textView =
                    view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                textView?.maxLines = 5
                // Anchoring keeps the snackbar above the confirm button instead of covering it.
                setAnchorView(binding.buttonConfirm)
                show()
            }
    }

    companion object {
        fun createIntent(
            context: Context,
            slotsFilter: SlotsFilter,
            skillsUids: List<String>?,
            isOptional: Boolean,
        ) =
            Intent(context, ObtaDexActivity::class.java).apply {
                // The filter, the skill uids and isOptional together become the view model's
                // starting args.
                val args = slotsFilter.toObtaDexArgs(skillsUids, isOptional)
                putExtra("mavericks:arg", args)
            }
    }
}
