/*
 * Presents a single-select field as a tappable text view that opens a choice dialog and, after a
 * pick, stores the choice and moves the form on. bindItem fills the text from the answer or the
 * hint, then chooses the dialog by option count: more than ten options use a SearchableDialog, and
 * fewer use a MaterialAlertDialog list. Both paths clear the adapter's focus before showing. On a
 * pick they set selectedIndex and answer on the field, update the text, and post a delayed
 * onNextPressed for the holder's position.
 */
package app.form.holder

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.view.View
import android.widget.TextView
import app.form.FormItem
import app.form.SingleSelectField
import app.form.adapter.FormAdapter
import app.form.dialog.ChatMessage
import app.form.dialog.SearchableDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jj.R2

open class DropdownViewHolder(itemView: View, private val adapterB: FormAdapter) :
    FormItemViewHolder(itemView, adapterB) {

    private val container: View = itemView
    val textAnswer: TextView = itemView.findViewById(R2.text_answer)
    override val addButton: View?
        get() = container.findViewById(R2.btnNext)

    override val editButton: View?
        get() = container.findViewById(R2.btnPrevious)
    override val removeButton: View?
        get() = container.findViewById(R2.btnSubmit)

    override val infoButton: View?
        get() = container.findViewById(R2.layoutNavigation)

    override fun clearState() {}

    override fun bindItem(formItem: FormItem<*>) {
        val item = formItem as SingleSelectField
        // A blank answer shows the hint, and the text is nulled so a recycled holder does not keep
        // an earlier answer.
        if (formItem.answer.isNullOrBlank()) {
            textAnswer.hint = formItem.hint
            textAnswer.text = null
        } else {
            textAnswer.text = formItem.answer
        }
        // A non-negative selectedIndex marks a chosen option, and the answer is written to the
        // text again even if it is blank.
        if (item.selectedIndex >= 0) textAnswer.text = formItem.answer
        textAnswer.isEnabled = formItem.isEditable
        // With no options any earlier click listener is removed and the method returns.
        val itemOptions = item.options ?: run {
            textAnswer.setOnClickListener(null)
            return
        }
        val options = itemOptions.toTypedArray()
        // Long option lists open a searchable dialog instead of a plain list dialog.
        if (options.size > 10) {
            // Each option becomes a ChatMessage keyed by its index, and the one equal to the
            // current answer gets true as the third argument; for example, answer "B" in a list of
            // 12 options marks index 1.
            val chatItems =
                options.mapIndexed { index, option ->
                    if (option == formItem.answer) {
                        ChatMessage(index, option, true)
                    } else {
                        ChatMessage(index, option)
                    }
                }
            // The adapter's context must be an Activity or the cast throws; this dialog is built
            // once per bind and shown again on each tap.
            val message = SearchableDialog(adapter.context as Activity, chatItems, formItem.hint)
            message.setSelectionListener { index, item -> onOptionPicked(formItem, itemOptions, this, index, item) }
            textAnswer.setOnClickListener { v: View -> onSearchClick(this, message, v) }
        } else {
            // For ten or fewer options only the builder is kept, and each tap creates a new dialog
            // from it.
            val builder =
                MaterialAlertDialogBuilder(
                    adapter.context
                )
                    .setTitle(formItem.hint)
                    .setItems(
                        options
                    ) { dialog: DialogInterface?, which: Int ->
                        onDialogOptionPicked(
                            formItem,
                            itemOptions,
                            this@DropdownViewHolder,
                            dialog,
                            which
                        )
                    }
            textAnswer.setOnClickListener { v: View -> onAlertSearchClick(this, builder, v) }
        }
    }

    private fun onOptionPicked(
        formItem: FormItem<*>,
        itemOptions: List<String>,
        holder: DropdownViewHolder,
        index: Int,
        item: ChatMessage
    ) {
        (formItem as SingleSelectField).selectedIndex = index
        // index points into itemOptions, the list captured at bind time, so the stored answer and
        // the shown text are the same entry.
        formItem.answer = itemOptions[index]
        holder.textAnswer.text = itemOptions[index]
        // Handler() uses the current thread's looper, so the move to the next item runs 100 ms
        // later as a separate message rather than inside the selection callback.
        Handler()
            .postDelayed(
                { proceedToNext(holder) },
                100
            )
    }

    private fun proceedToNext(holder: DropdownViewHolder) {
        // adapterPosition is read when the delayed task runs, not when the option was picked; if
        // the holder has been detached by then it is RecyclerView.NO_POSITION (-1).
        holder.adapter.onNextPressed(holder.adapterPosition)
    }

    private fun onSearchClick(
        holder: DropdownViewHolder,
        message: SearchableDialog,
        v: View
    ) {
        // adapterB is the same adapter passed to the base class as adapter.
        holder.adapterB.clearFocus()
        message.show()
    }

    private fun onDialogOptionPicked(
        formItem: FormItem<*>,
        itemOptions: List<String>,
        holder: DropdownViewHolder,
        dialog: DialogInterface?,
        index: Int
    ) {
        (formItem as SingleSelectField).selectedIndex = index
        // This mirrors onOptionPicked; an AlertDialog item list dismisses itself when an item is
        // clicked.
        formItem.answer = itemOptions[index]
        holder.textAnswer.text = itemOptions[index]
        Handler()
            .postDelayed(
                { proceedToNextFromDialog(holder) },
                100
            )
    }

    private fun proceedToNextFromDialog(holder: DropdownViewHolder) {
        holder.adapter.onNextPressed(holder.adapterPosition)
    }

    private fun onAlertSearchClick(
        holder: DropdownViewHolder,
        builder: MaterialAlertDialogBuilder,
        v: View
    ) {
        holder.adapterB.clearFocus()
        // show() creates and displays a new dialog from the builder on every tap.
        builder.show()
    }
}
