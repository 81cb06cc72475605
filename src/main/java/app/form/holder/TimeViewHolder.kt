/*
 * Shows a time-only form field as a chip picker, and each selection is written straight into the
 * item's answer string. bindItem casts to TimeField, configures the picker from the item's time
 * format, interval and count, preselects any stored answer, and registers this holder as the time
 * listener. Read-only items hide the picker and show the stored answer as text.
 */
package app.form.holder

import android.view.View
import android.widget.TextView
import app.form.FormItem
import app.form.TimeField
import app.form.adapter.FormAdapter
import app.resources.R
import com.miririo.util.view.ChipDateTimePicker

class TimeViewHolder(itemView: View, private val adapterB: FormAdapter) :
    FormItemViewHolder(itemView, adapterB), ChipDateTimePicker.TimeSelectedListener {
    private val picker: ChipDateTimePicker = itemView.findViewById(R.id.date_time_picker)
    private val textView: TextView = itemView.findViewById(R.id.text_answer)
    /**
     * This is set only in bindItem, so the picker callback must not fire before binding.
     */
    lateinit var item: TimeField
    /**
     * The picker's string is stored as it is, with no parsing or reformatting in this holder.
     */
    override fun onTimeSelected(time: String) {
        item.answer = time
    }

    override fun bindItem(formItem: FormItem<*>) {
        item = formItem as TimeField
        val builder = ChipDateTimePicker.Builder(picker)
            .timeFormat(item.timeFormat)
            .timeStepSize(item.intervalMinutes)
            .timeChipsCount(item.dayCount)
            .preSelectedTime(item.answer ?: "")
            .build()
        picker.setTimeSelectedListener(this)
        if (formItem.isEditable) {
            picker.visibility = View.VISIBLE
            textView.visibility = View.GONE
            textView.text = ""
        } else {
            picker.visibility = View.GONE
            textView.visibility = View.VISIBLE
            // A null answer shows as empty text.
            textView.text = item.answer ?: ""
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
