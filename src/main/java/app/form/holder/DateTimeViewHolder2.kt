/*
 * Shows a form field where the user picks a date and a time from a chip picker, and stores the two
 * together as one formatted string in the field's answer. bindItem casts the item to DateTimeField
 * and builds three formatters from its patterns. It registers this holder as the picker's date and
 * time listener, and splits any stored answer back into date and time strings to preselect. The
 * picker callbacks record each half, and only when both are non-blank does commitSelection merge
 * them and write the answer. Read-only items hide the picker and show the two halves as text.
 */
package app.form.holder

import android.view.View
import android.widget.TextView
import app.form.DateTimeField
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.resources.R
import com.miririo.util.view.ChipDateTimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class DateTimeViewHolder2(itemView: View, adapterB: FormAdapter) :
    FormItemViewHolder(itemView.rootView, adapterB), ChipDateTimePicker.DateSelectedListener,
    ChipDateTimePicker.TimeSelectedListener {
    private val picker: ChipDateTimePicker = itemView.findViewById(R.id.date_time_picker)
    private val textView: TextView = itemView.findViewById(R.id.text_answer)
    lateinit var item: DateTimeField

    /**
     * These are set only in bindItem, so bindItem must run before any picker callback reaches
     * commitSelection.
     */
    lateinit var dateFormatter: SimpleDateFormat
    lateinit var timeFormatter: SimpleDateFormat
    lateinit var dateTimeFormatter: SimpleDateFormat

    /**
     * The halves are kept in item.dateFormat and item.timeFormat form; an empty string means that
     * half has not been chosen yet.
     */
    private var selectedDate: String = ""
    private var selectedTime: String = ""

    private fun commitSelection() {
        val date = dateFormatter.parse(selectedDate)
        val time = timeFormatter.parse(selectedTime)

        // Combine date + time into one Date
        val calendar = Calendar.getInstance()
        // The day comes from the parsed date, and the hour and minute come from the parsed time.
        // Seconds and milliseconds are zeroed, so a time of "14:30" gives the chosen day at
        // 14:30:00.000.
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, time.hours)
        calendar.set(Calendar.MINUTE, time.minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        item.answer = dateTimeFormatter.format(calendar.time)
    }

    /**
     * Each callback stores its own half and commits only if the other half is already set. This
     * writes the answer whichever half is picked first; picking just one half leaves the answer
     * unchanged.
     */
    override fun onTimeSelected(time: String) {
        this.selectedTime = time
        if (selectedDate.isNotBlank())
            commitSelection()
    }

    override fun onDateSelected(date: String) {
        this.selectedDate = date
        if (selectedTime.isNotBlank())
            commitSelection()
    }

    override fun bindItem(formItem: FormItem<*>) {
        item = formItem as DateTimeField
        dateFormatter = SimpleDateFormat(item.dateFormat, Locale.getDefault())
        timeFormatter = SimpleDateFormat(item.timeFormat, Locale.getDefault())
        dateTimeFormatter = SimpleDateFormat(item.dateTimeFormat, Locale.getDefault())
        picker.setDateSelectedListener(this)
        picker.setTimeSelectedListener(this)
        // A stored answer is parsed with dateTimeFormat and re-formatted into the two halves. If
        // parsing fails, both halves become blank, so nothing is preselected and the answer itself
        // is kept.
        if (!item.answer.isNullOrEmpty()) {
            try {
                val date = dateTimeFormatter.parse(item.answer)
                val dateStr = dateFormatter.format(date)
                val time = timeFormatter.format(date)
                selectedDate = dateStr
                selectedTime = time
            } catch (ex: Exception) {
                selectedDate = ""
                selectedTime = ""
            }
        } else {
            selectedDate = ""
            selectedTime = ""
        }
        val builder = ChipDateTimePicker.Builder(picker)
            .dateFormat(item.dateFormat)
            .timeFormat(item.timeFormat)
            .dateStepSize(item.mode)
            .dateChipsCount(item.dayCount)
            .timeStepSize(item.intervalMinutes)
            .timeChipsCount(item.weekDays)
            .preSelectedDate(selectedDate)
            .preSelectedTime(selectedTime)
            .build()
        if (formItem.isEditable) {
            picker.visibility = View.VISIBLE
            textView.visibility = View.GONE
            textView.text = ""
        } else {
            picker.visibility = View.GONE
            textView.visibility = View.VISIBLE
            // The halves are joined with a space, so an empty answer shows a single space.
            textView.text = "$selectedDate $selectedTime"
        }
    }

    override fun clearState() {

    }

    override val addButton: View? get() {
        return itemView.findViewById(R.id.add_button)
    }

    override val editButton: View? get() {
        return itemView.findViewById(R.id.edit_button)
    }

    override val removeButton: View? get() {
        return itemView.findViewById(R.id.remove_button)
    }

    override val infoButton: View? get() {
        return itemView.findViewById(R.id.info_button)
    }
}
