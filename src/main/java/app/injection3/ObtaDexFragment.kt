/*
 * Shows a bottom sheet with hour and minute wheel pickers for choosing a duration, and stores the
 * result in a view model shared with the host activity. When the view is created, it reads the
 * stored duration once and scrolls the wheels to it, then wires the confirm and cancel controls.
 * Confirm turns the wheel positions into minutes. Values under ten show a snackbar and keep the
 * sheet open; larger values are capped at 510 and passed to the view model before the sheet is
 * dismissed.
 */
package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.obtadex.ObtaDexViewModel
import app.binding7.WheelPickerLayoutBinding
import app.chat.Severity
import app.includes.AppColors
import dagger.android.support.AndroidSupportInjection
import app.jobsui.R
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import ui.base.BaseBottomSheetDialog

class ObtaDexFragment : BaseBottomSheetDialog(), MavericksView {

    companion object {
        fun newInstance() = ObtaDexFragment()
        /**
         * Upper bound on the whole hours taken from stored state. A longer stored duration leaves
         * both wheels at their default positions.
         */
        private const val maxHours = 8
    }

    //region Private vars
    private lateinit var binding: WheelPickerLayoutBinding

    /**
     * The view model is scoped to the activity, so a limit set here is seen by anything else
     * sharing that activity's instance.
     */
    private val viewModel: ObtaDexViewModel by activityViewModel()
    //endregion

    //region Lifecycle Callbacks
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WheelPickerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Use `onViewCreated` to:
     * 1. set up listeners
     * 2. bind view models
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToState()
        setupClickListeners()
        setupExtras()
    }
    //endregion

    //region Public Methods
    override fun invalidate() {}
    //endregion

    //region Private Methods
    private fun setupClickListeners() {
        binding.button.setOnClickListener { onConfirmClicked(it) }
        binding.reminderIcon.setOnClickListener { onCancelClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Each wheel position is read as its value. For example, hour position 2 and minute
        // position 15 give 135 minutes.
        val newSlotLimit = binding.hour.currentItemPosition * 60 + binding.min.currentItemPosition
        if (newSlotLimit < 10) {
            val root = binding.root
            val severity = Severity.DEFAULT
            val snackbar = Snackbar.make(
                root,
                getString(R.string.assisted_scheduling_duration_min_warning),
                Snackbar.LENGTH_SHORT
            )
            if (severity == Severity.ERROR) {
                snackbar.setBackgroundTint(root.resources.getColor(AppColors.error_background))
                snackbar.setActionTextColor(root.resources.getColor(AppColors.error_action_text))
            }
            // Allows the warning up to five lines. If the found view is not a TextView, the safe
            // cast leaves the snackbar unchanged.
            val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            textView?.maxLines = 5
            snackbar.show()
            return
        }

        var slotLimit = newSlotLimit

        // 510 minutes is 8 h 30 min, so a pick of 8 h 45 min (525) is stored as 510.
        if (slotLimit > 510) {
            slotLimit = 510
        }

        viewModel.setSlotLimit(slotLimit)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun setHour(hours: Int, isImmediate: Boolean = false) {
        binding.hour.setSelectedItemPosition(hours, isImmediate)
    }

    private fun setMinute(minutes: Int, isImmediate: Boolean = false) {
        binding.min.setSelectedItemPosition(minutes, isImmediate)
    }

    private fun setupExtras() {
    }
    //endregion

    //region Class Lifecycle Methods
    /**
     * Use `subscribeToState` to:
     * 1. read the current state
     * 2. position the pickers on the stored duration
     */
    private fun subscribeToState() = withState(viewModel) { state ->
        // Duration in minutes, one hour when none is set
        val durationMinutes = state.slotsLceState.filter.jobDuration ?: 60

        // Uses integer division: 540 minutes gives 9 and returns early, while 529 gives 8 and the
        // wheels are positioned.
        if (durationMinutes / 60 > maxHours) return@withState

        // post runs the selection from the view's message queue after the current setup pass, not
        // inline.
        binding.hour.post {
            setHour(durationMinutes / 60, isImmediate = true)
        }
        binding.min.post {
            // The remainder picks the minute wheel, so 135 minutes selects hour 2 and minute 15.
            setMinute(durationMinutes % 60, isImmediate = true)
        }
    }
    //endregion
}
