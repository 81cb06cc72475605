/*
 * Shows a multi-select form item as a text view that opens a checklist dialog when tapped.
 * bindItem casts the item to MultiSelectField, fills the view with the stored answer or the hint,
 * and builds the dialog. Options start checked if they are in selectedIndices or named in the
 * stored comma-separated answer. updateSelection and saveSelection share one index list built per
 * bind: checks add to it and unchecks remove from it. Submit joins the chosen names into the
 * answer, stores the indices, updates the view and then asks the adapter to move on.
 */
package app.form.holder

import android.content.DialogInterface
import android.os.Handler
import android.view.View
import android.widget.TextView
import app.R
import app.form.FormItem
import app.form.MultiSelectField
import app.form.adapter.FormAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class MultipleChoiceViewHolder(
    private val itemView: View, private val adapterB: FormAdapter
) : FormItemViewHolder(itemView.rootView, adapterB) {

    private val answerView: TextView = itemView.findViewById(R.id.text_answer)

    fun getAnswerView(): TextView {
        return answerView
    }

    override fun bindItem(formItem: FormItem<*>) {
        // For "red,blue," split gives ["red","blue",""], and the trailing empty entry is dropped;
        // a null or blank answer gives an empty list. Names are later matched exactly, with no
        // trimming of spaces.
        val previousChoices = formItem.answer?.takeIf { it.isNotBlank() }?.split(",")?.dropLastWhile { it.isEmpty() } ?: arrayListOf()
        // Any other item type throws ClassCastException here.
        val choices: MultiSelectField = (formItem) as MultiSelectField

        if (formItem.answer.isNullOrBlank()) {
            answerView.text = null
            answerView.hint = formItem.hint
        } else {
            answerView.text = formItem.answer
        }

        if (choices.selectedIndices.isNotEmpty()) {
            answerView.text = formItem.answer
        }

        // With null options no dialog is built and the view gets no click listener.
        choices.options?.toTypedArray()?.let { options ->
            val checkedItems = BooleanArray(choices.options!!.size)
            val selectedIndices = arrayListOf<Int>()

            // Pre-check options that were already selected or appear in the stored answer
            for (i in 0 until options.size) {
                checkedItems[i] = false
                // With options [A,B,C], selectedIndices [2] and answer "A", this loop yields
                // checked [true,false,true] and indices [0,2].
                if (choices.selectedIndices.contains(i)) {
                    selectedIndices.add(i)
                    checkedItems[i] = true
                } else if (previousChoices.contains(choices.options!![i])) {
                    selectedIndices.add(i)
                    checkedItems[i] = true
                }
            }

            val viewHolder = this

            val dialogBuilder = MaterialAlertDialogBuilder(adapter.context).setTitle(formItem.hint)
                .setMultiChoiceItems(options, checkedItems) { dialog, which, isChecked ->
                    updateSelection(selectedIndices, dialog, which, isChecked)
                }.setPositiveButton("Submit") { dialog, which ->
                    saveSelection(selectedIndices, options, choices, viewHolder, dialog, which)
                }.setNegativeButton("Cancel", null)

            answerView.isEnabled = formItem.isEditable
            answerView.setOnClickListener {
                onAnswerClick(viewHolder, dialogBuilder, it)
            }
        }
    }

    private fun updateSelection(
        selectedIndices: ArrayList<Int>, dialog: DialogInterface, which: Int, isChecked: Boolean
    ) {
        // New indices are appended in click order, so from an empty start, checking C then A gives
        // indices [2,0] and answer "C,A".
        if (isChecked) {
            selectedIndices.add(which)
        } else if (selectedIndices.contains(which)) {
            selectedIndices.remove(which)
        }
    }

    private fun saveSelection(
        selectedIndices: ArrayList<Int>,
        options: Array<String>,
        item: MultiSelectField,
        holder: MultipleChoiceViewHolder,
        dialog: DialogInterface,
        which: Int
    ) {
        // Indices [0,2] with options [A,B,C] give "A,C"; no selection gives an empty answer.
        val writer = StringBuilder()
        for (i in selectedIndices.indices) {
            writer.append(options[selectedIndices[i]])
            if (i < selectedIndices.size - 1) writer.append(",")
        }

        item.answer = writer.toString()
        item.selectedIndices = selectedIndices

        holder.getAnswerView().text = writer.toString()

        // The adapter advances from this row after a 100 ms delay posted through a Handler.
        Handler().postDelayed({ holder.adapter.onNextPressed(holder.adapterPosition) }, 100)
    }

    private fun onAnswerClick(
        holder: MultipleChoiceViewHolder, alertDialogBuilder: MaterialAlertDialogBuilder, view: View
    ) {
        (holder.adapterB).clearFocus()
        // Adapter focus is cleared first. Each tap creates a new dialog from the same builder.
        alertDialogBuilder.create().show()
    }

    override fun clearState() {
    }

    override val addButton: View get() {
        return itemView.findViewById(R.id.button_add)
    }

    override val editButton: View get() {
        return itemView.findViewById(R.id.button_edit)
    }

    override val removeButton: View get() {
        return itemView.findViewById(R.id.button_remove)
    }

    override val infoButton: View get() {
        return itemView.findViewById(R.id.button_info)
    }
}
