/*
 * Shows a date field either as an editable chip date-time picker or as plain answer text, chosen
 * by whether the item is editable. bindItem casts the item to DateField, rebuilds the picker from
 * the field's format, step size and chip count with the stored answer preselected, and registers
 * this holder as its listener. Each later pick is written straight into item.answer through
 * onDateSelected.
 */
package app.form.holder

import android.view.View
import android.widget.TextView
import app.form.DateField
import app.form.FormItem
import app.form.adapter.FormAdapter
import com.miririo.util.view.ChipDateTimePicker
import jj.R2

open class DateTimeViewHolder(itemView: View, adapterB: FormAdapter) :
    FormItemViewHolder(itemView.rootView, adapterB), ChipDateTimePicker.DateSelectedListener {
    private val dateTimePicker: ChipDateTimePicker = itemView.findViewById(R2.date_time_picker)
    private val answerText: TextView = itemView.findViewById(R2.text_answer)
    lateinit var item: DateField

    override val addButton: View?
        get() = itemView.findViewById(R2.btnNext)

    override val editButton: View?
        get() = itemView.findViewById(R2.btnPrevious)

    override val removeButton: View?
        get() = itemView.findViewById(R2.btnSubmit)

    override val infoButton: View?
        get() = itemView.findViewById(R2.layoutNavigation)

    override fun clearState() {}

    override fun onDateSelected(selectedDate: String) {
        // Relies on bindItem having set item first, since reading a lateinit property before then
        // throws; only the model is updated, and the answer text view is left as it is.
        item.answer = selectedDate
    }

    override fun bindItem(formItem: FormItem<*>) {
        // The cast throws a ClassCastException if any other FormItem type is bound to this holder.
        item = formItem as DateField
        val builder = ChipDateTimePicker.Builder(dateTimePicker)
            .dateFormat(item.dateFormat)
            .dateStepSize(item.mode)
            .dateChipsCount(item.dayCount)
        val answer: String? = item.answer
        // A missing answer is passed as an empty string, so the picker never receives null.
        builder.preSelectedDate(answer ?: "")
            .build()
        dateTimePicker.setDateSelectedListener(this)
        // Editable items show only the picker and read-only items show only the stored answer,
        // blank when there is none; both views are reset on each bind, so a recycled holder keeps
        // nothing from its previous item.
        if (formItem.isEditable) {
            dateTimePicker.visibility = View.VISIBLE
            answerText.visibility = View.GONE
            answerText.text = ""
        } else {
            dateTimePicker.visibility = View.GONE
            answerText.visibility = View.VISIBLE
            answerText.text = item.answer ?: ""
        }
    }
}
