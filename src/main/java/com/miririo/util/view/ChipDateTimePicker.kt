/*
 * Shows a horizontal row of date chips and a row of time chips, each led by an action chip that
 * opens a platform date or time dialog. The constructor reads XML attributes and creates the click
 * listeners, but no chips exist until Builder.build() or reset() calls updateChipGroups. In
 * DATETIME mode the time row is built only after a date is chosen. Each chip's tag is its
 * formatted text. Clicking a chip sets selectedDate or selectedTime, updates its checked state and
 * notifies the listener. Index 0 of each row is the action chip, and index 1 may hold one inserted
 * chip for a value that none of the generated chips has.
 */
package com.miririo.util.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import chip.ChipDefaults
import chip.ChipStyleable
import chip.ChipView
import chip.ColorRes
import chip.DrawableRes
import chip.LayoutIds
import chip.StringRes
import databinding.ChipDateTimePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Passes ChipDefaults.defaultStyleAttr to the superclass, and setAttrs passes it to
 * obtainStyledAttributes, so theme styling applies to both.
 */
class ChipDateTimePicker(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, ChipDefaults.defaultStyleAttr) {

    /**
     * The binding is inflated with attachToRoot set to true, so dateGroup, timeGroup, dateScroll
     * and timeScroll become children of this layout.
     */
    private val binding: ChipDateTimePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.chipDateTimePicker, this, true)

    /**
     * Set only from the XML pickerMode attribute, by its position in PickerMode: 0 is DATE, 1 is
     * TIME, 2 is DATETIME.
     */
    var pickerMode = PickerMode.DATE
        private set

    /**
     * Number of days between generated date chips. Start day D with step 2 and count 3 gives chips
     * for D, D+2 and D+4.
     */
    var dateStepSize = 1
    /**
     * Must be above zero when the rows are built, otherwise addDateChips throws. The setter only
     * stores the value and rebuilds nothing.
     */
    var dateChipsCount = 7
        set(value) {
            field = value
        }
    /**
     * Number of minutes between time chips. Each chip is one step past the previous one, so a
     * start of 08:00 AM with step 60 gives 09:00 AM as the first chip.
     */
    var timeStepSize = 60
    var timeChipsCount = 7
    /**
     * The setter rebuilds dateFormatter, but chips already shown keep their old text until the row
     * is rebuilt. preSelectedDate and the strings passed to listeners use this pattern.
     */
    var dateFormat = "yyyy-MM-dd"
        set(value) {
            field = value
            dateFormatter = SimpleDateFormat(dateFormat, locale)
        }
    /**
     * "hh" with "aa" formats a 12-hour clock with an AM/PM marker, for example 09:00 AM.
     */
    var timeFormat = "hh:mm aa"
        set(value) {
            field = value
            timeFormatter = SimpleDateFormat(timeFormat, locale)
        }
    /**
     * Rebuilds both formatters. invalidate() only redraws, so existing chip labels stay as they
     * were until the rows are rebuilt.
     */
    var locale = Locale.getDefault()
        set(value) {
            field = value
            dateFormatter = SimpleDateFormat(dateFormat, locale)
            timeFormatter = SimpleDateFormat(timeFormat, locale)
            invalidate()
        }

    /**
     * The setter touches selectDateChip, which forces the lazy action chip to be created at that
     * moment.
     */
    var actionDateText = context.getString(StringRes.selectDate)
        set(value) {
            field = value
            selectDateChip.text = value
        }
    var actionTimeText = context.getString(StringRes.selectTime)
        set(value) {
            field = value
            selectTimeChip.text = value
        }
    /**
     * Compared as a string with formatted chip text, so it must be written in dateFormat. If no
     * generated chip matches, it is inserted as an extra chip at index 1.
     */
    var preSelectedDate: String = ""
    var preSelectedTime: String = ""

    /**
     * These colors are copied into each chip when it is created. Changing them later affects only
     * chips created afterward.
     */
    var actionColor = ContextCompat.getColor(context, ColorRes.actionColor)
    var chipTextColor = ContextCompat.getColor(context, ColorRes.chipTextColor)
    var chipStrokeColor = ContextCompat.getColor(context, ColorRes.chipStrokeColor)
    var selectedChipBackgroundColor = ContextCompat.getColor(context, ColorRes.selectedChipBackgroundColor)
    var selectedChipTextColor = ContextCompat.getColor(context, ColorRes.selectedChipTextColor)

    private var dateFormatter = SimpleDateFormat(dateFormat, locale)
    private var timeFormatter = SimpleDateFormat(timeFormat, locale)

    /**
     * Formatted selection strings. Blank means nothing is selected.
     */
    private var selectedDate = ""
    private var selectedTime = ""
    private var minDate = ""
    /**
     * Text of the generated chips and of preselected extra chips. The dialogs check these lists to
     * decide whether a picked value already has a chip.
     */
    private val dateChips = mutableListOf<String>()
    private val timeChips = mutableListOf<String>()

    private var dateSelectedListener: DateSelectedListener? = null
    private var timeSelectedListener: TimeSelectedListener? = null

    /**
     * Ensures a preselected value is applied to at most one chip per build.
     * Builder.preSelectedDate and preSelectedTime clear these flags.
     */
    private var preSelectedDateApplied = false
    private var preSelectedTimeApplied = false
    /**
     * True when index 1 of the row already holds an inserted chip, so the next insert replaces it
     * instead of adding another.
     */
    private var hasExtraDateChip = false
    /**
     * The currently checked chip, kept so the click listener can uncheck it when another chip is
     * chosen.
     */
    private var selectedDateChip: ChipView? = null
    private var hasExtraTimeChip = false
    private var selectedTimeChip: ChipView? = null

    /**
     * Assigned in setupClickListeners during init. createChip uses them, so no chip can be built
     * before init finishes.
     */
    private lateinit var dateChipClickListener: OnClickListener
    private lateinit var timeChipClickListener: OnClickListener

    private var actionIconEnabled = false
    /**
     * When true, the date dialog's minimum becomes now (unless minDate is set), and the time
     * dialog rejects earlier times for today.
     */
    var allowOnlyFutureTime: Boolean = false

    /**
     * Created once and reused. removeAllViews detaches it, and each rebuild adds it back at index
     * 0.
     */
    private val selectDateChip by lazy {
        ChipView(context).apply {
            actionColor = this@ChipDateTimePicker.actionColor
            chipTextColor = this@ChipDateTimePicker.chipTextColor
            chipStrokeColor = this@ChipDateTimePicker.chipStrokeColor
            selectedChipBackgroundColor = this@ChipDateTimePicker.selectedChipBackgroundColor
            selectedChipTextColor = this@ChipDateTimePicker.selectedChipTextColor

            text = actionDateText
            chipIcon = ContextCompat.getDrawable(context, DrawableRes.dateIcon)
            actionChip = true
            setOnClickListener { showDatePicker() }
        }
    }

    private val selectTimeChip by lazy {
        ChipView(context).apply {
            actionColor = this@ChipDateTimePicker.actionColor
            chipTextColor = this@ChipDateTimePicker.chipTextColor
            chipStrokeColor = this@ChipDateTimePicker.chipStrokeColor
            selectedChipBackgroundColor = this@ChipDateTimePicker.selectedChipBackgroundColor
            selectedChipTextColor = this@ChipDateTimePicker.selectedChipTextColor

            text = actionTimeText
            chipIcon = ContextCompat.getDrawable(context, DrawableRes.timeIcon)
            actionChip = true
            setOnClickListener { showTimePicker() }
        }
    }

    /**
     * setAttrs runs first, so colors from XML are already set when it creates the lazy action
     * chips (through setActionIconEnabled and the text setters).
     */
    init {
        setAttrs(attrs)
        setupClickListeners()
    }

    /**
     * The tag equals the text, so findViewWithTag can locate a chip by its formatted value and the
     * listeners read the tag as the selection. A null index appends the chip. Index 1 places it
     * right after the action chip.
     */
    private fun createChip(text: String, layout: LinearLayout, listener: OnClickListener, index: Int? = null): ChipView {
        return ChipView(context).apply {
            actionColor = this@ChipDateTimePicker.actionColor
            chipTextColor = this@ChipDateTimePicker.chipTextColor
            chipStrokeColor = this@ChipDateTimePicker.chipStrokeColor
            selectedChipBackgroundColor = this@ChipDateTimePicker.selectedChipBackgroundColor
            selectedChipTextColor = this@ChipDateTimePicker.selectedChipTextColor
            this.text = text
            tag = text
            isClickable = true
            isChecked = false
            setOnClickListener(listener)
        }.also {
            if (index == null) {
                layout.addView(it)
            } else {
                layout.addView(it, index)
            }
        }
    }

    private fun setupClickListeners() {
        // Clicking a chip that is already checked does nothing, so a selection can't be cleared by
        // tapping it. In DATETIME mode the time row is built on the first date pick. After that it
        // is rebuilt only when the date moves onto or off today, because addTimeChips chooses its
        // start time by that test. For example, a move from today to tomorrow rebuilds the row,
        // but a move from tomorrow to the day after does not.
        dateChipClickListener = OnClickListener { view ->
            val chip = view as ChipView
            if (!chip.isChecked) {
                selectedDateChip?.isChecked = false
                chip.isChecked = true
                selectedDateChip = chip

                val prevDate = selectedDate
                selectedDate = chip.tag as String
                dateSelectedListener?.onDateSelected(selectedDate)

                if (pickerMode == PickerMode.DATETIME) {
                    if (selectedTime.isBlank()) {
                        addTimeChips()
                    } else if (prevDate != selectedDate) {
                        val prevDateInstance = dateFormatter.parse(prevDate)
                        val currentDate = dateFormatter.parse(selectedDate)
                        if (prevDateInstance != null && currentDate != null) {
                            val prevIsToday = DateUtils.isToday(prevDateInstance.time)
                            val currentIsToday = DateUtils.isToday(currentDate.time)
                            if ((prevIsToday && !currentIsToday) || (!prevIsToday && currentIsToday)) {
                                addTimeChips()
                            }
                        }
                        else {
                            addTimeChips()
                        }
                    }
                }
            }
        }

        // Only updates the selection and notifies the listener. Choosing a time never rebuilds the
        // date row.
        timeChipClickListener = OnClickListener { view ->
            val chip = view as ChipView
            if (!chip.isChecked) {
                selectedTimeChip?.isChecked = false
                chip.isChecked = true
                selectedTimeChip = chip
                selectedTime = chip.tag as String
                timeSelectedListener?.onTimeSelected(selectedTime)
            }
        }
    }

    /**
     * In DATETIME mode the time row starts hidden. addTimeChips shows it once a date is selected
     * or preselected.
     */
    private fun updateChipGroups() {
        when (pickerMode) {
            PickerMode.DATE -> {
                binding.dateGroup.visibility = View.VISIBLE
                binding.timeGroup.visibility = View.GONE
                addDateChips()
            }

            PickerMode.TIME -> {
                binding.dateGroup.visibility = View.GONE
                binding.timeGroup.visibility = View.VISIBLE
                addTimeChips()
            }

            PickerMode.DATETIME -> {
                binding.dateGroup.visibility = View.VISIBLE
                binding.timeGroup.visibility = View.GONE
                addDateChips()
            }
        }
    }

    /**
     * Compares at millisecond precision through Date.compareTo.
     */
    private fun isBefore(date: Date, compareDate: Date) : Boolean {
        return date < compareDate
    }

    /**
     * Rebuilds the date row from scratch. The first chip is the start date itself: minDate if it
     * parses, otherwise the current moment.
     */
    private fun addDateChips() {
        dateChips.clear()
        binding.dateGroup.removeAllViews()
        hasExtraDateChip = false

        // Initialize start date from minDate if provided, otherwise use today
        var currentDate = Date()
        if (minDate.isNotEmpty()) {
            try {
                val parsedMinDate = dateFormatter.parse(minDate)
                if (parsedMinDate != null) {
                    currentDate = parsedMinDate
                }
            } catch (e: Exception) {
                // If parsing fails, use today's date as fallback
            }
        }

        // Add the custom date selector chip first
        binding.dateGroup.addView(selectDateChip)

        // This check runs after the action chip is added, so a failed build leaves a row that
        // shows only the action chip.
        if (dateChipsCount <= 0) {
            throw DateChipsCountZeroException("Date chips count cannot less than or equal to zero!")
        }

        // Add regular date chips
        for (i in 1..dateChipsCount) {
            val date = dateFormatter.format(currentDate)
            val chip = createChip(date, binding.dateGroup, dateChipClickListener)
            dateChips.add(date)

            // Apply preselection only once
            val shouldPreSelect = preSelectedDate.isNotEmpty() &&
                    !preSelectedDateApplied &&
                    preSelectedDate == date
            if (shouldPreSelect) {
                preSelectedDateApplied = true
                // selectedDate must be set before addTimeChips, which parses it. Because the click
                // below then sees an unchanged date, it skips the today-change rebuild; it still
                // calls addTimeChips again if no time is selected yet.
                selectedDate = date
                if (pickerMode == PickerMode.DATETIME) {
                    binding.timeGroup.visibility = View.VISIBLE
                    addTimeChips()
                }
            }

            // Select the preselected chip
            if (shouldPreSelect) {
                // The click runs dateChipClickListener, which checks the chip, stores it as
                // selectedDateChip and notifies dateSelectedListener.
                chip.performClick()
            }

            // Move to the next date step
            val calendar = Calendar.getInstance().apply {
                time = currentDate
                add(Calendar.DAY_OF_YEAR, dateStepSize)
            }
            currentDate = calendar.time
        }
        if (preSelectedDateApplied && selectedDateChip != null) {
            // The scroll is posted with a delay so the chip's left offset has been set by layout
            // before scrolling to it.
            binding.dateScroll.postDelayed({
                selectedDateChip?.let {
                    binding.dateScroll.smoothScrollTo(it.left, it.top)
                }
            }, 200)
        } else if (preSelectedDate.isNotEmpty()) {
            if (hasExtraDateChip) {
                binding.dateGroup.removeViewAt(1)
            } else {
                hasExtraDateChip = true
            }
            val preSelectedChip = createChip(preSelectedDate, binding.dateGroup, dateChipClickListener, 1)
            preSelectedDateApplied = true
            dateChips.add(preSelectedDate)
            selectedDate = preSelectedDate
            if (pickerMode == PickerMode.DATETIME) {
                binding.timeGroup.visibility = View.VISIBLE
                addTimeChips()
            }
            preSelectedChip.performClick()
            binding.dateScroll.postDelayed({
                selectedDateChip?.let { chip: ChipView ->
                    binding.dateScroll.smoothScrollTo(chip.left, chip.top)
                }
            }, 200)
        }
    }

    /**
     * Rebuilds the time row. Any current selection is copied into preSelectedTime, so a rebuild
     * reselects the same time if a new chip matches it. For example, with 10:00 AM selected and
     * step 60, switching from today to another day rebuilds the row from 08:00 AM and checks the
     * 10:00 AM chip again.
     */
    private fun addTimeChips() {
        binding.timeGroup.removeAllViews()
        hasExtraTimeChip = false
        timeChips.clear()
        preSelectedTimeApplied = false
        selectedTimeChip = null
        if (selectedTime.isNotBlank()) {
            preSelectedTime = selectedTime
        }

        var currentTime: Date?
        val calendar = Calendar.getInstance()
        // For today in DATETIME mode the start is the current hour at minute 0: at 14:37 with step
        // 60, the first chip is 03:00 PM. In every other case the start is 08:00 AM, with
        // Calendar.HOUR as the 12-hour field together with AM_PM.
        if (pickerMode == PickerMode.DATETIME) {
            // selectedDate must be set and parseable here. In DATETIME mode this method is only
            // reached after a date has been assigned.
            val date = dateFormatter.parse(selectedDate)
            if (DateUtils.isToday(date.time)) {
                calendar.set(Calendar.MINUTE, 0)
                currentTime = calendar.time
            } else {
                calendar.set(Calendar.HOUR, 8)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.AM_PM, Calendar.AM)
                currentTime = calendar.time
            }
        } else {
            calendar.set(Calendar.HOUR, 8)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.AM_PM, Calendar.AM)
            currentTime = calendar.time
        }
        binding.timeGroup.addView(selectTimeChip)
        if (timeChipsCount <= 0) {
            throw TimeChipsCountZeroException("Time chips count cannot be less than or equal to zero!")
        }
        // The step is added before formatting, so the start time never gets a chip of its own.
        // Chips can run past midnight: with start 08:00 AM, step 60 and count 20, the last chip is
        // 04:00 AM.
        for (i in 1..timeChipsCount) {
            calendar.time = currentTime
            calendar.add(Calendar.MINUTE, timeStepSize)
            currentTime = calendar.time
            val time = timeFormatter.format(currentTime)
            val chip = createChip(time, binding.timeGroup, timeChipClickListener)
            timeChips.add(time)

            // Apply preselection only once
            val shouldPreSelect = preSelectedTime.isNotEmpty() &&
                    !preSelectedTimeApplied &&
                    preSelectedTime == time
            if (shouldPreSelect) {
                preSelectedTimeApplied = true
                selectedTime = time
            }

            // Select the preselected chip
            if (shouldPreSelect) {
                chip.performClick()
            }
        }
        if (preSelectedTimeApplied && selectedTimeChip != null) {
            binding.timeScroll.postDelayed({
                selectedTimeChip?.let {
                    binding.timeScroll.smoothScrollTo(it.left, it.top)
                }
            }, 200)
        } else if (preSelectedTime.isNotEmpty()) {
            // The preselected time matched no generated chip, so it is recorded and inserted at
            // index 1, the same way as the extra date chip.
            timeChips.add(preSelectedTime)
            if (hasExtraTimeChip) {
                binding.timeGroup.removeViewAt(1)
            } else {
                hasExtraTimeChip = true
            }
            val preSelectedChip = createChip(preSelectedTime, binding.timeGroup, timeChipClickListener, 1)
            preSelectedTimeApplied = true
            selectedTime = preSelectedTime
            preSelectedChip.performClick()
            binding.timeScroll.postDelayed({
                selectedTimeChip?.let {
                    binding.timeScroll.smoothScrollTo(it.left, it.top)
                }
            }, 200)
        }
        // Shows the row at the end of every build, which is how it appears in DATETIME mode after
        // a date is chosen.
        binding.timeGroup.visibility = View.VISIBLE
    }

    /**
     * Opens a date dialog at today. The result is formatted with dateFormatter and the current
     * time of day. It then clicks an existing chip with that tag, or inserts a new chip at index
     * 1. The dialog's minimum is minDate if that parses, otherwise now when allowOnlyFutureTime is
     * set.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(context, { _, year, month, day ->
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }

            val formattedDate = dateFormatter.format(calendar.time)
            // If the text is in dateChips but no view has that tag (for example a replaced extra
            // chip), a new chip is inserted instead.
            if (formattedDate in dateChips) {
                val existingChip = binding.dateGroup.findViewWithTag<ChipView>(formattedDate)
                if (existingChip != null) {
                    existingChip.performClick()
                    binding.dateScroll.postDelayed({
                        binding.dateScroll.smoothScrollTo(existingChip.left, existingChip.top)
                    }, 200)
                } else {
                    selectDateChip(formattedDate)
                }
            } else {
                selectDateChip(formattedDate)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            if (minDate.isNotEmpty()) {
                try {
                    val minDateTime = dateFormatter.parse(minDate)
                    if (minDateTime != null) {
                        this.datePicker.minDate = minDateTime.time
                    }
                } catch (e: Exception) {
                    // If parsing fails, don't set minDate
                }
            } else {
                if (allowOnlyFutureTime) {
                    this.datePicker.minDate = Date().time
                }
            }
        }
        datePickerDialog.show()
    }

    /**
     * Opens a 12-hour time dialog at the current time. The picked hour and minute are applied to
     * today's date, so the comparison with Date() treats the pick as a time on today.
     */
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        val timePickerDialog = TimePickerDialog(context, { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            val formattedTime = timeFormatter.format(calendar.time)

            if (allowOnlyFutureTime) {
                when (pickerMode) {
                    // The future-time check runs only in TIME and DATETIME modes. DATE skips it.
                    PickerMode.TIME, PickerMode.DATETIME -> {
                        // A time earlier than now is rejected with a toast only when the selected
                        // date is today or no date is selected. On other days any time is
                        // accepted.
                        if (selectedDate.isNotEmpty()) {
                            val date = dateFormatter.parse(selectedDate)
                            if (date != null && DateUtils.isToday(date.time)) {
                                if (isBefore(calendar.time, Date())) {
                                    Toast.makeText(context, "Please select a time greater than current time", Toast.LENGTH_LONG).show()
                                    return@TimePickerDialog
                                }
                            }
                        } else {
                            if (isBefore(calendar.time, Date())) {
                                Toast.makeText(context, "Please select a time greater than current time", Toast.LENGTH_LONG).show()
                                return@TimePickerDialog
                            }
                        }
                    }

                    else -> {}
                }
            }

            // Same matching as the date dialog: click the existing chip with this tag, otherwise
            // insert the time at index 1.
            if (formattedTime in timeChips) {
                val existingChip = binding.timeGroup.findViewWithTag<ChipView>(formattedTime)
                if (existingChip != null) {
                    existingChip.performClick()
                    binding.timeScroll.postDelayed({
                        binding.timeScroll.smoothScrollTo(existingChip.left, existingChip.top)
                    }, 200)
                } else {
                    selectTimeChip(formattedTime)
                }
            } else {
                selectTimeChip(formattedTime)
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)

        timePickerDialog.show()
    }

    /**
     * Replaces the previous extra chip at index 1, or marks the first one. The chip is not added
     * to dateChips. The click listener builds the time row in DATETIME mode.
     */
    private fun selectDateChip(date: String) {
        if (hasExtraDateChip) {
            binding.dateGroup.removeViewAt(1)
        } else {
            hasExtraDateChip = true
        }

        val newChip = createChip(date, binding.dateGroup, dateChipClickListener, 1)
        // The click listener assigns selectedDate and notifies the listener, so it sees the date
        // change.

        if (pickerMode == PickerMode.DATETIME) {
            binding.timeGroup.visibility = View.VISIBLE
        }

        newChip.performClick()
        binding.dateScroll.postDelayed({
            // The inserted chip sits next to the left edge, so the row scrolls fully left instead
            // of to the chip's offset.
            binding.dateScroll.fullScroll(View.FOCUS_LEFT)
        }, 200)
    }

    /**
     * Works the same way as selectDateChip for the time row. The chip is not added to timeChips
     * either.
     */
    private fun selectTimeChip(time: String) {
        if (hasExtraTimeChip) {
            binding.timeGroup.removeViewAt(1)
        } else {
            hasExtraTimeChip = true
        }

        val newChip = createChip(time, binding.timeGroup, timeChipClickListener, 1)
        selectedTime = time
        newChip.performClick()
        binding.timeScroll.postDelayed({
            binding.timeScroll.fullScroll(View.FOCUS_LEFT)
        }, 200)
    }

    /**
     * Clears the selection, the preselection and the extra-chip state, then rebuilds the rows for
     * the current mode. Listeners, formats and counts are kept. In DATETIME mode the time row
     * stays hidden until a date is picked again.
     */
    fun reset() {
        hasExtraDateChip = false
        hasExtraTimeChip = false
        preSelectedDateApplied = false
        preSelectedTimeApplied = false
        selectedDateChip = null
        selectedTimeChip = null
        selectedDate = ""
        selectedTime = ""
        preSelectedDate = ""
        preSelectedTime = ""
        updateChipGroups()
    }

    /**
     * Creates both lazy action chips if they don't exist yet.
     */
    fun setActionIconEnabled(enabled: Boolean) {
        actionIconEnabled = enabled
        selectDateChip.chipIconVisible = enabled
        selectTimeChip.chipIconVisible = enabled
    }

    fun setDateSelectedListener(listener: DateSelectedListener) {
        this.dateSelectedListener = listener
    }

    fun setTimeSelectedListener(listener: TimeSelectedListener) {
        this.timeSelectedListener = listener
    }

    /**
     * A null attrs (construction from code) keeps every default. Colors are read before the text
     * and icon setters create the action chips, so those chips get the XML colors. A pickerMode
     * value outside 0 to 2 makes the values() index throw.
     */
    private fun setAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, ChipStyleable.ChipDateTimePicker, ChipDefaults.defaultStyleAttr, ChipDefaults.defaultStyleRes)

            selectedChipTextColor = typedArray.getColor(ChipStyleable.selectedChipTextColor, selectedChipTextColor)
            chipTextColor = typedArray.getColor(ChipStyleable.chipTextColor, chipTextColor)
            actionColor = typedArray.getColor(ChipStyleable.actionColor, actionColor)
            chipStrokeColor = typedArray.getColor(ChipStyleable.chipStrokeColor, chipStrokeColor)
            selectedChipBackgroundColor =
                typedArray.getColor(ChipStyleable.selectedChipBackgroundColor, selectedChipBackgroundColor)

            pickerMode = PickerMode.values()[typedArray.getInt(ChipStyleable.pickerMode, 0)]

            dateStepSize = typedArray.getInt(ChipStyleable.dateStepSize, dateStepSize)
            dateChipsCount = typedArray.getInt(ChipStyleable.dateChipsCount, dateChipsCount)
            timeStepSize = typedArray.getInt(ChipStyleable.timeStepSize, timeStepSize)
            timeChipsCount = typedArray.getInt(ChipStyleable.timeChipsCount, timeChipsCount)
            allowOnlyFutureTime = typedArray.getBoolean(ChipStyleable.allowOnlyFutureTime, false)

            val newDateFormat = typedArray.getString(ChipStyleable.dateFormat)
            val newTimeFormat = typedArray.getString(ChipStyleable.timeFormat)


            if (!newDateFormat.isNullOrBlank()) {
                dateFormat = newDateFormat
                dateFormatter = SimpleDateFormat(dateFormat, locale)
            }
            if (!newTimeFormat.isNullOrBlank()) {
                timeFormat = newTimeFormat
                timeFormatter = SimpleDateFormat(timeFormat, locale)
            }

            typedArray.getString(ChipStyleable.actionDateText)?.let { newDateText ->
                if (newDateText.isNotBlank()) {
                    actionDateText = newDateText
                }
            }

            typedArray.getString(ChipStyleable.actionTimeText)?.let { newTimeText ->
                if (newTimeText.isNotBlank()) {
                    actionTimeText = newTimeText
                }
            }

            setActionIconEnabled(typedArray.getBoolean(ChipStyleable.actionIconEnabled, false))

            // The TypedArray is recycled after every value has been read.
            typedArray.recycle()
        }
    }

    /**
     * Writes straight into the picker it wraps. Nothing is drawn until build(), so build() must be
     * the last call. It returns nothing.
     */
    class Builder(private val picker: ChipDateTimePicker) {
        fun dateStepSize(value: Int): Builder {
            picker.dateStepSize = value
            return this
        }

        fun dateChipsCount(value: Int): Builder {
            picker.dateChipsCount = value
            return this
        }

        fun timeStepSize(value: Int): Builder {
            picker.timeStepSize = value
            return this
        }

        fun timeChipsCount(value: Int): Builder {
            picker.timeChipsCount = value
            return this
        }

        fun dateFormat(value: String): Builder {
            picker.dateFormat = value
            return this
        }

        fun timeFormat(value: String): Builder {
            picker.timeFormat = value
            return this
        }

        /**
         * Clears the applied flag and the current selection, so the next build applies the new
         * value even if an earlier one was applied.
         */
        fun preSelectedDate(value: String): Builder {
            picker.preSelectedDate = value
            picker.preSelectedDateApplied = false
            picker.selectedDate = ""
            return this
        }

        fun preSelectedTime(value: String): Builder {
            picker.preSelectedTime = value
            picker.preSelectedTimeApplied = false
            picker.selectedTime = ""
            return this
        }

        fun build() {
            picker.updateChipGroups()
        }
    }

    /**
     * Receives the date as text in the current dateFormat.
     */
    interface DateSelectedListener {
        fun onDateSelected(date: String)
    }

    /**
     * Receives the time as text in the current timeFormat.
     */
    interface TimeSelectedListener {
        fun onTimeSelected(time: String)
    }

    enum class PickerMode {
        DATE,
        TIME,
        DATETIME
    }

    /**
     * Thrown by addDateChips and addTimeChips when the chip count is zero or negative.
     */
    class DateChipsCountZeroException(message: String) : Exception(message)
    class TimeChipsCountZeroException(message: String) : Exception(message)
    class PickerModeInvalidException : Exception()
}
