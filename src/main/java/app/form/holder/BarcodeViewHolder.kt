/*
 * Binds a form item's text answer and scan button to a recycled row. While the row is shown, a
 * debounced flow of text changes runs in a main-thread scope and writes each settled value to the
 * current item. Hiding the row cancels that flow, so each onShow needs a matching onHide before
 * the next, or collectors stack up. Delete and edit requests first copy any text the debounce has
 * not yet written.
 */
package app.form.holder

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import app.form.FormItem
import app.form.R
import app.form.adapter.FormAdapter
import form.ErrorLogger
import reactivecircus.flowbinding.android.widget.textChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * View holder for a text input [FormItem]
 */
open class BarcodeViewHolder(itemView: View, adapterB: FormAdapter)
    : FormItemViewHolder(itemView, adapterB) {
    private val editText: EditText = itemView.findViewById(R.id.edit_answer)
    private val scanButton: ImageButton = itemView.findViewById(R.id.button_scan_barcode)
    /**
     * SupervisorJob lets onHide cancel the children while the scope stays usable for the next
     * onShow.
     */
    private var scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun addTextWatcher() {
        // add text watcher
        editText.textChanges()
                .debounce(250L)
                .map {
                    it.toString()
                }.onEach {
            // Only the text standing 250 ms after the last change gets here; with a null formItem
            // this does nothing.
            formItem?.setAnswer(it)
        }.catch {
            // Placed after onEach, so a failure in setAnswer is logged and the flow then ends
            // until the next onShow.
            ErrorLogger.log("Exception: $it")
        }.launchIn(scope)
    }

    override fun onShow() {
        super.onShow()
        addTextWatcher()
    }

    override fun onHide() {
        super.onHide()
        scope.coroutineContext.cancelChildren()
    }

    override fun bindItem(formItem: FormItem<*>) {
        scanButton.isEnabled = formItem.isEditable
        scanButton.setOnClickListener {
            adapter.callback?.onItemClick(adapterPosition, formItem)
        }
        // set the value, or hint instead
        if (formItem.answer.isNullOrBlank()) {
            editText.setText("")
        } else {
            editText.setText(formItem.answer)
        }
        editText.hint = formItem.hint // hint is stored in the form item
    }

    override val addButton: View? get() {
        return itemView.findViewById(R.id.button_add)
    }

    override val editButton: View? get() {
        return itemView.findViewById(R.id.button_edit)
    }

    override val removeButton: View? get() {
        return itemView.findViewById(R.id.button_remove)
    }

    override val infoButton: View? get() {
        return itemView.findViewById(R.id.button_info)
    }

    override fun onDeleteRequested() {
        super.onDeleteRequested()
        // update the form item to keep unsaved changes
        val answer = editText.text.toString()
        // Skips setAnswer when the debounced watcher already stored this exact text.
        if (formItem?.answer != answer) {
            formItem?.setAnswer(answer)
        }
    }

    override fun onEditRequested() {
        super.onEditRequested()
        // update the form item to keep unsaved changes
        val answer = editText.text.toString()
        if (formItem?.answer != answer) {
            formItem?.setAnswer(answer)
        }
    }

    override fun clearState() {
        // we cannot clear state without erasing data, so do nothing
    }
}
