/*
 * Binds a single-line text question: the EditText's input type and hint follow the item's
 * validation type, and typed text flows back into the item's answer. While the holder is shown, a
 * coroutine collects text changes, debounced and deduplicated, and writes each settled value to
 * formItem.answer; onHide cancels that collection. On the IME next action, the current text is
 * copied into the answer first. Then the required, number range, email and URL rules are checked,
 * and the first failure is reported to the adapter callback. Delete and edit requests also copy
 * the text directly.
 */
package app.form.holder

import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import reactivecircus.flowbinding.android.widget.textChanges
import app.form.FormItem
import app.form.ValidationType
import app.form.adapter.FormAdapter
import form.ErrorLogger
import form.FormTextUtils
import app.resources.R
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

class SingleLineViewHolder(itemView: View, private val adapterB: FormAdapter) :
    FormItemViewHolder(itemView, adapterB), View.OnFocusChangeListener {

    private val editText: EditText = itemView.findViewById(R.id.edit_answer)
    private var focusEnabled = true
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. onHide cancels only the
     * children, so the same scope can launch again on the next onShow.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Every onShow launches a new collector, so onShow and onHide must stay paired to keep a
     * single collector writing the answer.
     */
    private fun addTextWatcher() {
        // Only text that stays unchanged for 250 ms is written, and repeats are skipped. Typing
        // "a" then "b" quickly produces one write of "ab".
        editText.textChanges()
            .debounce(250)
            .map { input -> input.toString() }
            .distinctUntilChanged()
            .onEach { result ->
                formItem?.answer = result
            }
            .catch { error -> ErrorLogger.log("Exception: $error") }
            .launchIn(scope)
    }

    /**
     * Returning true consumes the action, so the default move to the next field does not happen.
     * Returning false lets the system handle it.
     */
    private fun handleEditorAction(
        formItem: FormItem<*>,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // This copies the EditText text into the answer, so validation sees the latest text
            // even if the debounced watcher has not written it yet.
            onDeleteRequested()
            if (formItem.isRequired && TextUtils.isEmpty(formItem.answer) && formItem.isEditable) {
                adapterB.callback?.onRequiredMissing(adapterPosition, formItem)
                return true
            } else if (formItem.validationType != null && !formItem.answer.isNullOrBlank()) {
                if (formItem.validationType == ValidationType.NUMBER) {
                    // The answer is trimmed before parsing: " 12.5 " gives 12.5, which with max 10
                    // calls onAboveMaximum, while "abc" gives null and calls onInvalidInput. A
                    // value equal to min or max passes.
                    val d = formItem.answer?.trim()?.toDoubleOrNull()
                    if (d == null) {
                        adapterB.callback?.onInvalidInput(adapterPosition, formItem)
                        return true
                    } else if (formItem.min != null && d < formItem.min!!) {
                        adapterB.callback?.onBelowMinimum(adapterPosition, formItem)
                        return true
                    } else if (formItem.max != null && d > formItem.max!!) {
                        adapterB.callback?.onAboveMaximum(adapterPosition, formItem)
                        return true
                    }
                } else if (formItem.validationType == ValidationType.EMAIl) {
                    if (!FormTextUtils.isValidEmail(formItem.answer)) {
                        adapterB.callback?.onInvalidInput(adapterPosition, formItem)
                        return true
                    }
                } else if (formItem.validationType == ValidationType.URL) {
                    if (!FormTextUtils.isValidUrl(formItem.answer)) {
                        adapterB.callback?.onInvalidInput(adapterPosition, formItem)
                        return true
                    }
                }
            }
            // Reached only when every check passes. In adapter mode 1 the action is always
            // consumed. Otherwise it is consumed when a next item exists and its type is not 100,
            // 200 or 101; on the last item, or before those types, false is returned.
            adapter.onNextPressed(adapterPosition)
            if (adapterB.mode == 1) return true
            if ((adapterPosition + 1) < adapterB.formItems.size &&
                adapterB.formItems[adapterPosition + 1].type != 100 &&
                adapterB.formItems[adapterPosition + 1].type != 200 &&
                adapterB.formItems[adapterPosition + 1].type != 101
            ) return true
        }
        return false
    }

    override fun onShow() {
        super.onShow()
        addTextWatcher()
    }

    override fun onHide() {
        super.onHide()
        scope.coroutineContext.cancelChildren()
    }

    override fun onReset() {
        editText.requestFocus()
        // Places the cursor after the existing text before the keyboard is shown.
        editText.setSelection(editText.text.toString().length)
        with(FormTextUtils) { editText.showKeyboard() }
    }

    override fun clearState() {

    }

    override fun bindItem(formItem: FormItem<*>) {
        editText.isEnabled = formItem.isEditable
        editText.onFocusChangeListener = this
        if (formItem.answer.isNullOrBlank()) {
            editText.setText("")
        } else {
            editText.setText(formItem.answer)
        }
        // NUMBER allows a decimal point and a sign, so "-3.5" can be typed. EMAIl uses the email
        // text variation, and URL and any other type fall back to plain text.
        if (formItem.validationType == null) {
            editText.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            when (formItem.validationType) {
                ValidationType.NUMBER -> {
                    editText.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                }

                ValidationType.EMAIl -> {
                    editText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }

                else -> {
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
        }
        editText.hint = formItem.hint
        // The listener captures the formItem bound here, so each rebind replaces it with one that
        // checks the new item.
        editText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(
                formItem = formItem,
                v = v,
                actionId = actionId,
                event = event
            )
        }
    }

    override fun onRelease() {
        editText.clearFocus()
        FormTextUtils.hideKeyboard(adapter.context, itemView.windowToken)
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

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Records which row holds focus. Losing focus leaves the recorded position unchanged.
            adapterB.focusedPosition = adapterPosition
        }
    }

    override fun onDeleteRequested() {
        super.onDeleteRequested()
        // The EditText text is copied into the answer at once, bypassing the debounce, and only
        // when it differs from the stored answer.
        if (formItem?.answer != editText.text.toString()) {
            formItem?.answer = editText.text.toString()
        }
    }

    override fun onEditRequested() {
        super.onEditRequested()
        if (formItem?.answer != editText.text.toString()) {
            formItem?.answer = editText.text.toString()
        }
    }
}
