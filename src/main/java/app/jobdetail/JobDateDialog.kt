/*
 * Lets the user pick a new start and end date-time for a job, optionally checked against a due
 * date, and submits the change as a JobScheduleRequest through the activity-scoped
 * JobDetailViewModel. The start and end chip pickers report text into the startDate/startTime and
 * endDate/endTime fields. computeStartDateTime and computeDueDateTime parse that text into
 * localStartDateTime and localEndDateTime. Picking a start time reveals the end picker and, when a
 * previous start and end were passed in, pre-fills the end so the old duration is kept. The save
 * button runs validateInputs and then submitChanges, which asks for confirmation when the start
 * falls on a day after the due day.
 */
package app.jobdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.DateUtils2
import helpers.DateHelper
import jobdetail.R
import app.ui.binding2.AbstractFormBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.miririo.util.view.ChipDateTimePicker
import logging.Logger
import jobdetail.presentation.JobDetailViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import jobschedule.JobScheduleRequest
import ui.base.BaseBindingFragment
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

/**
 * Acts as its own click listener for the buttons routed through onClick.
 */
class JobDateDialog : BaseBindingFragment<AbstractFormBinding>(), View.OnClickListener {
    override fun getLayoutId() = R.layout.fragment_edit_job_schedule


    /**
     * Previous schedule and due date strings come from the arguments bundle built by newInstance.
     * Each is null when its argument was not passed, and each is read once on first use.
     */
    private val previousStartArg: String? by lazy {
        arguments?.getString(PREVIOUS_START_DATE_TIME)
    }
    private val previousEndArg: String? by lazy {
        arguments?.getString(PREVIOUS_END_DATE_TIME)
    }
    private val dueDateArg: String? by lazy {
        arguments?.getString(DUE_DATE_TIME)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var gson: Gson
    private lateinit var viewModel: JobDetailViewModel

    /**
     * Raw text picked in the chip pickers, in the pickers' own date and time formats. Each stays
     * null until chosen, and validateInputs rejects a blank one.
     */
    private var startDate: String? = null
    private var startTime: String? = null
    private var endDate: String? = null
    private var endTime: String? = null
    private var jobUid: String? = null

    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    private var currentHour = 0
    private var currentMinute = 0

    /**
     * Epoch millis of the local wall-clock values, converted at UTC. submitChanges compares
     * dueMillis by day against the start.
     */
    private var startMillis = 0L
    private var endMillis = 0L
    private var dueMillis = 0L

    /**
     * Both start as the current time and are replaced only once both parts of a start or end have
     * been parsed, so validateInputs compares whatever was last parsed.
     */
    private var localStartDateTime: LocalDateTime = LocalDateTime.now(ZoneId.systemDefault())
    private var localEndDateTime: LocalDateTime = LocalDateTime.now(ZoneId.systemDefault())

    private var calendar: Calendar = Calendar.getInstance()

    /**
     * Reused across submit attempts of the same dialog; submitChanges fills its fields right
     * before sending it.
     */
    var jobChange = JobScheduleRequest()
    companion object Factory {
        private const val PREVIOUS_START_DATE_TIME = "PREVIOUS_START_DATE_TIME"
        private const val PREVIOUS_END_DATE_TIME = "PREVIOUS_END_DATE_TIME"
        private const val DUE_DATE_TIME = "DUE_DATE_TIME"
        // The "jobUid" key here must match the one read in onViewCreated. Cancelable is off, so
        // only the first button or a completed submit closes the dialog.
        fun newInstance(
            jobUid: String?,
            previousStartDateTime: String?,
            previousEndDateTime: String?,
            dueDateTime: String?
        ): JobDateDialog {
            val dialogue = JobDateDialog()
            dialogue.arguments = Bundle().apply {
                putString("jobUid", jobUid)
                putString(PREVIOUS_START_DATE_TIME, previousStartDateTime)
                putString(PREVIOUS_END_DATE_TIME, previousEndDateTime)
                putString(DUE_DATE_TIME, dueDateTime)
            }
            dialogue.isCancelable=false
            return dialogue
        }
    }

    override fun onActionClicked() {
    }

    /**
     * Both pickers get the same date-order and time-style patterns. The compute methods parse the
     * picked date text with getDateOrderPattern again, so the patterns on both sides must stay in
     * step.
     */
    private fun initializeViews() {
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH)
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        currentMinute = calendar.get(Calendar.MINUTE)

        ChipDateTimePicker.Builder(binding.startPicker)
            .dateFormat(DateUtils2.getDateOrderPattern())
            .timeFormat(DateUtils2.getTimeStyle().pattern)
            .build()

        ChipDateTimePicker.Builder(binding.endPicker)
            .dateFormat(DateUtils2.getDateOrderPattern())
            .timeFormat(DateUtils2.getTimeStyle().pattern)
            .build()

        // With a due date, the label shows it as a local date, and dueMillis is set for the day
        // comparison in submitChanges. Without one, the label is hidden and dueMillis stays 0.
        dueDateArg?.let {
            binding.dateText.visibility = View.VISIBLE
            binding.dateText.text =
                getString(R.string.dueDateText, DateUtils2.formatUtcAsLocalDate(it))
            dueMillis = DateUtils2.toLocalDateTime(it).time
        } ?: run {
            binding.dateText.visibility = View.GONE
        }


    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown. A
     * start equal to the end passes, because only isAfter is rejected.
     */
    private fun validateInputs(): Boolean {
        if (startDate.isNullOrBlank()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.startDateRequired),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (startTime.isNullOrBlank()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.startTimeRequired),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (endDate.isNullOrBlank()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.endDateRequired),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (endTime.isNullOrBlank()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.endTimeRequired),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (localStartDateTime.isAfter(localEndDateTime)) {
            Toast.makeText(
                requireContext(),
                getString(R.string.endBeforeStartError),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }


    /**
     * Start and end go out as ISO strings from DateHelper, and the request is sent through
     * viewModel.submitRequest.
     */
    private fun submitChanges() {
        jobChange.jobUid = jobUid

        val remarks = binding.searchInput.text.toString()
        // An empty remarks box leaves reason as it already was on jobChange rather than clearing
        // it.
        if (!TextUtils.isEmpty(remarks)) {
            jobChange.reason = remarks
        }

        jobChange.start = DateHelper.toIsoString(localStartDateTime)
        jobChange.end = DateHelper.toIsoString(localEndDateTime)

        // With no due date the request is sent at once. With a due date, a start on the due day or
        // on any earlier day is sent at once, while a start on a later day first asks for
        // confirmation. For example, with due day D, a start on D+1 shows the dialog, but a start
        // on D at any hour submits.
        if (dueDateArg.isNullOrBlank()) {
            viewModel.submitRequest(jobChange)
        } else {
            // The start is round-tripped through its ISO string so it can be compared as a Date
            // with the due Date built from dueMillis.
            val jobDate =
                DateUtils2.toLocalDateTime(DateHelper.toIsoString(localStartDateTime))
            if (DateUtils2.isSameDay(jobDate, Date(dueMillis))) {
                viewModel.submitRequest(jobChange)
            } else if (DateUtils2.isAfterDay(
                    (jobDate),
                    Date(dueMillis)
                )
            ) {
                // A start after the due day needs confirmation before submitting
                MaterialAlertDialogBuilder(requireContext())
                    .setCancelable(false)
                    .setMessage(R.string.confirmOverlapMessage)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        viewModel.submitRequest(jobChange)
                        dismiss()
                    }
                    .setNegativeButton(R.string.no) { _, _ ->

                    }.show()
                // Returning here keeps this dialog open while the confirmation is up. Choosing no
                // leaves the picked values in place for editing.
                return
            } else {
                viewModel.submitRequest(jobChange)
            }
        }

        // Not reached when the confirmation dialog is shown; that dialog dismisses on yes.
        dismiss()
    }

    /**
     * Runs when the start changes. Without both previous start and end arguments, the end is
     * cleared and the end picker is reset so the user picks it. With both, the new end is the new
     * start plus the gap between the previous start and end. For example, a previous 09:00 to
     * 11:30 gives 9,000,000 ms, or 9,000 s, so a new start of 14:00 yields an end of 16:30.
     */
    private fun computeEndDateTime() {
        val hasAllValuesForStart =
            startDate.isNullOrBlank().not() && startTime.isNullOrBlank().not()
        if (hasAllValuesForStart) {
            val hasValues = previousStartArg.isNullOrBlank().not() &&
                    previousEndArg.isNullOrBlank().not()
            if (hasValues.not()) {
                computeStartDateTime()
                endDate = null;
                endTime = null;
                binding.endPicker.reset()
            } else {
                // If parsing the previous values or formatting the end throws, the catch takes the
                // same clearing path used when no previous values exist.
                try {
                    computeStartDateTime()
                    // The new end keeps the duration between the previous start and end
                    localEndDateTime = LocalDateTime.of(
                        localStartDateTime.toLocalDate(),
                        localStartDateTime.toLocalTime()
                    )
                    val previousStart: Date = DateUtils2.parseLocalDate((previousStartArg))
                    val previousEnd: Date = DateUtils2.parseLocalDate((previousEndArg))

                    // Taking abs means a previous end earlier than the previous start still yields
                    // a forward duration.
                    val diffMilliSeconds = abs(previousStart.time - previousEnd.time)

                    localEndDateTime = localEndDateTime.plusSeconds(
                        TimeUnit.MILLISECONDS.toSeconds(diffMilliSeconds))

                    // The derived end is written back as text in the pickers' formats, so
                    // validateInputs sees it as set.
                    endDate = localEndDateTime
                        .toLocalDate().format(DateTimeFormatter.ofPattern(DateUtils2.getDateOrderPattern()))
                    endTime = localEndDateTime.toLocalTime().format(DateUtils2.buildTimeFormatter())

                    endMillis = localEndDateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
                    // Rebuilding the end picker with preselected values shows the derived end
                    // without the user having to pick it.
                    ChipDateTimePicker.Builder(binding.endPicker)
                        .preSelectedDate(endDate!!)
                        .preSelectedTime(endTime!!)
                        .build()
                } catch (e: Exception) {
                    computeStartDateTime()
                    endDate = null;
                    endTime = null;
                    binding.endPicker.reset()
                }
            }
        }
    }

    /**
     * headerLayout is registered too, but its id matches neither branch in onClick, so its clicks
     * do nothing there.
     */
    private fun setupListeners() {
        binding.headerLayout.setOnClickListener(this)
        binding.fifthButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.startPicker.setDateSelectedListener(object : ChipDateTimePicker.DateSelectedListener {
            override fun onDateSelected(selectedDate: String) {
                startDate = selectedDate
                // A start date alone does nothing until a time exists. After that, changing the
                // date re-derives the end.
                if(startTime != null){
                    computeEndDateTime()
                }
            }
        })
        // Both start listeners lead to computeEndDateTime, which checks that both start parts are
        // set before doing anything.
        binding.startPicker.setTimeSelectedListener(object : ChipDateTimePicker.TimeSelectedListener {
            override fun onTimeSelected(selectedTime: String) {
                startTime = selectedTime
                // The end picker appears only after a start time is picked.
                binding.endPicker.visibility = View.VISIBLE
                computeEndDateTime()
            }
        })
        // Picking the end by hand replaces any end derived from the previous duration, once both
        // end parts are set.
        binding.endPicker.setDateSelectedListener(object : ChipDateTimePicker.DateSelectedListener {
            override fun onDateSelected(selectedDate: String) {
                endDate = selectedDate
                computeDueDateTime()
            }
        })
        binding.endPicker.setTimeSelectedListener(object : ChipDateTimePicker.TimeSelectedListener {
            override fun onTimeSelected(selectedTime: String) {
                endTime = selectedTime
                computeDueDateTime()
            }
        })
    }


    /**
     * Parses the picked end date and time into localEndDateTime. It returns early, leaving the
     * last end untouched, while either part is blank.
     */
    private fun computeDueDateTime() {
        val hasAllValues = endDate.isNullOrBlank().not() && endTime.isNullOrBlank().not()


        if (hasAllValues.not()) {
            return
        }

        val localDate = LocalDate.parse(
            endDate,
            DateTimeFormatter.ofPattern(DateUtils2.getDateOrderPattern())
        )
        val localTime = LocalTime.parse(endTime, DateUtils2.buildTimeFormatter())
        // Each with-call replaces one field of the current time, so only the picked date, hour and
        // minute remain, with seconds and nanos zeroed.
        localEndDateTime = LocalDateTime.now()
        localEndDateTime = localEndDateTime.withYear(localDate.year)
        localEndDateTime = localEndDateTime.withMonth(localDate.monthValue)
        localEndDateTime = localEndDateTime.withDayOfMonth(localDate.dayOfMonth)
        localEndDateTime = localEndDateTime.withHour(localTime.hour)
        localEndDateTime = localEndDateTime.withMinute(localTime.minute)
        localEndDateTime = localEndDateTime.withSecond(0).withNano(0)

        // The wall-clock value is converted at UTC rather than at the device zone.
        endMillis = localEndDateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
    }

    /**
     * Mirrors computeDueDateTime for the start but does not check for blanks itself. Callers run
     * it only after confirming that startDate and startTime are present.
     */
    private fun computeStartDateTime() {
        val localDate = LocalDate.parse(
            startDate,
            DateTimeFormatter.ofPattern(DateUtils2.getDateOrderPattern())
        )
        val localTime = LocalTime.parse(startTime, DateUtils2.buildTimeFormatter())
        localStartDateTime = LocalDateTime.now()
        localStartDateTime = localStartDateTime.withYear(localDate.year)
        localStartDateTime = localStartDateTime.withMonth(localDate.monthValue)
        localStartDateTime = localStartDateTime.withDayOfMonth(localDate.dayOfMonth)
        localStartDateTime = localStartDateTime.withHour(localTime.hour)
        localStartDateTime = localStartDateTime.withMinute(localTime.minute)
        localStartDateTime = localStartDateTime.withSecond(0).withNano(0)

        startMillis = localStartDateTime.atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
    }

    /**
     * The first button closes without submitting. The fifth button validates and submits only when
     * every check passes.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.firstButton) {
            dismiss()
        } else if (view.id == R.id.fifthButton) {
            if (validateInputs())
                submitChanges()
        }
    }

    /**
     * Widens the dialog window to full width once it starts, keeping its height to the content.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    /**
     * The view model comes from the host activity, so it is the instance shared within that
     * activity. It and jobUid are set before the listeners that can trigger a submit are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity == null) {
            Logger.instance.log("Get activity is null")

        }

        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get<JobDetailViewModel>(JobDetailViewModel::class.java)
        jobUid = requireArguments().getString("jobUid")
        initializeViews()
        setupListeners()
    }


}
