/*
 * Shows a form item's answer in an editable text field and keeps the item's answer in step with
 * what the user types. bindItem loads the answer, hint and editable flag into the field and
 * registers the holder as focus listener. onShow starts collecting debounced text changes into
 * formItem.answer, and onHide stops that collection. Writes lag the typing by the debounce, so
 * onDeleteRequested and onEditRequested copy the field's current text into the answer directly.
 */
package app.form.holder

import android.view.View
import android.widget.EditText
import app.R
import reactivecircus.flowbinding.android.widget.textChanges
import app.form.FormItem
import app.form.adapter.FormAdapter
import form.ErrorLogger
import form.FormTextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

open class MultiLineViewHolder(
    private val itemView: View, private val adapterB: FormAdapter
) : FormItemViewHolder(itemView.rootView, adapterB), View.OnFocusChangeListener {

    private val editText: EditText = itemView.findViewById(R.id.edit_answer)
    /**
     * Only the children are cancelled in onHide, not the scope itself, so the same scope can
     * launch a new collector on the next onShow; SupervisorJob keeps one failed child from
     * cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var isActive = true

    // Debounced text changes are written to the bound item's answer
    private fun addTextWatcher() {
        // Typing "a", "ab", "abc" within 250 ms of each other yields one write of "abc", 250 ms
        // after the last key. distinctUntilChanged skips a write equal to the previous one, and
        // catch logs the error and ends the collection.
        editText.textChanges().debounce(250)
            .map { it.toString() }
            .distinctUntilChanged()
            .onEach {
                formItem?.answer = it
            }.catch { ErrorLogger.log("Exception: $it") }
            .launchIn(scope)
    }

    override fun onShow() {
        super.onShow()
        addTextWatcher()
    }

    override fun onHide() {
        super.onHide()
        scope.coroutineContext.cancelChildren() // Stop flow collection
    }

    override fun onReset() {
        editText.requestFocus()
        editText.setSelection(editText.text.toString().length)
        with(FormTextUtils) { editText.showKeyboard() }
    }

    override fun bindItem(formItem: FormItem<*>) {
        this.formItem = formItem // Update formItem reference

        editText.isEnabled = formItem.isEditable
        editText.onFocusChangeListener = this
        // A null, empty or whitespace-only answer shows an empty field, so the hint is visible.
        if (formItem.answer.isNullOrBlank()) {
            editText.setText("")
        } else {
            editText.setText(formItem.answer)
        }
        editText.hint = formItem.hint
    }

    override fun onRelease() {
        editText.clearFocus()
        FormTextUtils.hideKeyboard(adapter.context, itemView.windowToken)
    }

    override val addButton: View get() {
        return itemView.findViewById(R.id.button_add)
    }

    override val editButton: View get() {
        return itemView.findViewById(R.id.button_edit)
    }

    override fun onFocusChange(
        view: View?, hasFocus: Boolean
    ) {
        if (hasFocus) {
            // Records which adapter row holds the focused field.
            adapterB.focusedPosition = adapterPosition
        }
    }

    override val removeButton: View get() {
        return itemView.findViewById(R.id.button_remove)
    }

    override val infoButton: View get() {
        return itemView.findViewById(R.id.button_info)
    }

    override fun onDeleteRequested() {
        super.onDeleteRequested()
        // Text typed in the last 250 ms has not reached the answer through the debounced flow yet,
        // so it is written here directly.
        if ((formItem?.answer != editText.text.toString())) {
            formItem?.answer = (editText.text.toString())
        }
    }

    override fun onEditRequested() {
        super.onEditRequested()
        if ((formItem?.answer != editText.text.toString())) {
            formItem?.answer = (editText.text.toString())
        }
    }

    override fun clearState() {
    }
}
