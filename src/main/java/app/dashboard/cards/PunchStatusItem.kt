package app.dashboard.cards

import android.view.View
import app.binding.HeaderBarBinding
import app.common.DateUtils2
import app.dashboard.model.TimeSheetUiModel
import app.prefs.PreferencesHelper
import app.user.SummaryModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import adapter.AdapterItem2
import logging.Logger
import java.util.Calendar
import res.DrawableIds
import res.LayoutIds
import res.StringRes
import adapter.BaseBindingAdapter

/**
 * Represents the HeaderBar layout that shows the user's current check-in status
 * and provides action buttons (Break, Resume, Punch Out, Punch In).
 *
 * @param userCurrentStatus The current status of the user (e.g., "CHECK_IN", "RESUME_WORK", "BREAK")
 * @param timesheetModel The timesheet data model containing break time, punch in time, and work time information
 * @param listener Callback listener for punch actions (takeBreak, punchOut, punchIn, resumeWork)
 * @param preferencesHelper Helper to access user preferences and stored data
 * @param gson JSON serialization/deserialization instance
 */
class PunchStatusItem(
    userCurrentStatus: String,
    private val timesheetModel: TimeSheetUiModel,
    val listener: PunchActionListener,
    private val preferencesHelper: PreferencesHelper,
    private val gson: Gson,
    ) : BaseBindingAdapter<HeaderBarBinding>() {

    /**
     * Fixed for the item's life. The status checks below match "CHECK_IN", "RESUME_WORK" and
     * "BREAK" exactly and by case. Any other value, including an empty string, gets the
     * punch-in-only layout.
     */
    private val status = userCurrentStatus


    private fun bindClicks(binding: HeaderBarBinding) {
        binding.apply {
            // Take break action
            firstButton.setOnClickListener(::onTakeBreakClick)

            // Resume work action
            secondButton.setOnClickListener(::onResumeWorkClick)

            // Punch out action
            thirdButton.setOnClickListener(::onPunchOutClick)

            // Punch in action
            fourthButton.setOnClickListener(::onPunchInClick)
        }
    }

    private fun onTakeBreakClick(view: View) {
        listener.takeBreak()
    }

    private fun onResumeWorkClick(view: View) {
        listener.resumeWork()
    }

    private fun onPunchOutClick(view: View) {
        listener.punchOut()
    }

    private fun onPunchInClick(view: View) {
        listener.punchIn()
    }

    /**
     * Runs only for the three active statuses, after updateStatus has written the shift timing
     * into thirdText. For those statuses, that text is replaced by the punch-in or break time.
     */
    private fun bindTimes(binding: HeaderBarBinding) {
        when (status) {
            "CHECK_IN",
            "RESUME_WORK" -> {
                val punchIn = binding.root.context.getString(
                    StringRes.punch_in_time_format,
                    timesheetModel.punchInTime
                )
                binding.thirdText.text = punchIn
            }

            "BREAK" -> {
                val breakTime = binding.root.context.getString(
                    StringRes.break_time_format,
                    timesheetModel.breakTime
                )
                binding.thirdText.text = breakTime
            }
        }

        // These two fields are set for every active status, whichever branch above ran.
        binding.fourthText.text = timesheetModel.totalWorkTimeStr
        binding.firstText.text = timesheetModel.totalBreakTimeStr
    }

    private fun updateStatus(binding: HeaderBarBinding) {
        Logger.log("Current status - $status")

        binding.apply {
            // Load avatar
            Glide.with(root.context)
                .load(preferencesHelper.avatarUrl)
                .placeholder(DrawableIds.avatar_placeholder)
                .into(avatar)

            // Set user name
            secondText.text = preferencesHelper.userName

            // Set shift time info using current day
            val shiftListJson = preferencesHelper.shiftListJson
            // A null or blank list skips parsing, and thirdText falls back to defaultStatusText.
            if (!shiftListJson.isNullOrBlank()) {
                val shiftType = object : TypeToken<ArrayList<SummaryModel>>() {}.type
                val shifts = gson.fromJson<List<SummaryModel>>(preferencesHelper.shiftListJson, shiftType)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in the device's default time
                // zone. The name is compared ignoring case, so "monday" matches "Monday".
                val today = DateUtils2.getDayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                // If several shifts share a day name, the first in the list is used.
                val shift = shifts.find { it.dayName.equals(today, ignoreCase = true) }
                // Both start and end must be present. If either is missing or blank, the default
                // text is shown.
                if (shift != null && !shift.startTime.isNullOrBlank() && !shift.endTime.isNullOrBlank()) {
                    // Any exception from parsing or formatting either time falls back to
                    // defaultStatusText.
                    try {
                        val startTime = DateUtils2.parseTime12h(shift.startTime)
                        val endTime = DateUtils2.parseTime12h(shift.endTime)
                        val displayFormat = DateUtils2.formatDisplayTime(startTime)
                        val displayEndFormat = DateUtils2.formatDisplayTime(endTime)
                        binding.thirdText.text = root.context.resources.getString(StringRes.shift_timing_format, displayFormat, displayEndFormat)
                    } catch (e: Exception) {
                        binding.thirdText.text = preferencesHelper.defaultStatusText
                        // fallback to defaultStatusText
                    }
                } else {
                    binding.thirdText.text = preferencesHelper.defaultStatusText
                }
            } else {
                binding.thirdText.text = preferencesHelper.defaultStatusText
            }

            // Hide punch in and show the time layouts by default
            fourthButton.visibility = View.GONE
            // A recycled view may come from the punch-in-only state, which hides these layouts.
            // They are restored here before the branches run.
            fourthLayout.visibility = View.VISIBLE
            firstLayout.visibility = View.VISIBLE


            when (status) {
                "CHECK_IN", "RESUME_WORK" -> {
                    bindTimes(binding)
                    // Resume
                    secondButton.visibility = View.INVISIBLE
                    secondButton.isEnabled = false

                    // Break
                    firstButton.visibility = View.VISIBLE
                    firstButton.isEnabled = true

                    // Punch Out
                    thirdButton.visibility = View.VISIBLE
                }

                "BREAK" -> {
                    bindTimes(binding)
                    // Break
                    firstButton.visibility = View.INVISIBLE
                    firstButton.isEnabled = false

                    // Resume
                    secondButton.visibility = View.VISIBLE
                    secondButton.isEnabled = true

                    // Punch Out
                    thirdButton.visibility = View.VISIBLE
                }

                else -> {
                    // ONLY Punch In
                    fourthLayout.visibility = View.GONE
                    firstLayout.visibility = View.GONE
                    firstButton.visibility = View.GONE
                    secondButton.visibility = View.GONE
                    thirdButton.visibility = View.GONE
                    fourthButton.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun bindView(
        viewBinding: HeaderBarBinding,
        position: Int
    ) {

        bindClicks(viewBinding)
        updateStatus(viewBinding)
    }

    override fun createViewBinding(view: View): HeaderBarBinding {
        return HeaderBarBinding.bind(view)
    }


    override fun layoutId() = LayoutIds.item_punch_status

    /**
     * Only status and timesheetModel are compared. A change to avatar, name or shift list in
     * preferences does not mark the content as changed.
     */
    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if(other is PunchStatusItem){
            other.status == status && other.timesheetModel == timesheetModel
        }else{
            super.hasSameContent(other)
        }
    }

    /**
     * Any two PunchStatusItem instances count as the same item, so a new one replaces the old in
     * place.
     */
    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        return if (other is PunchStatusItem){
            true
        } else {
            super.isSameItem(other)
        }
    }

    /**
     * Listener interface for handling punch attendance actions.
     */
    interface PunchActionListener {
        /**
         * Called when the user clicks the Take Break button.
         */
        fun takeBreak()

        /**
         * Called when the user clicks the Punch Out button.
         */
        fun punchOut()

        /**
         * Called when the user clicks the Punch In button.
         */
        fun punchIn()

        /**
         * Called when the user clicks the Resume Work button.
         */
        fun resumeWork()
    }
}
