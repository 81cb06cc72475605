/*
 * Binds a numeric form answer to an EditText and keeps the bound form item's answer in step with
 * what the user types. While the row is shown, text changes are debounced and written to the item
 * through a coroutine scope; onHide cancels that collection, so onShow must run again before
 * typing is saved. The editor's Next action saves the text and checks its parsed value against the
 * item's min and max, reporting a violation to the adapter callback. Otherwise it asks the adapter
 * to advance. Gaining focus records this holder's position as the adapter's focused position.
 */
package app.form.holder

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.R
import app.form.FormItem
import app.form.adapter.FormAdapter
import form.ErrorLogger
import form.FormTextUtils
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

open class NumberInputViewHolder(private val itemView : View, private val adapterB: FormAdapter)
    : FormItemViewHolder(itemView.rootView, adapterB), View.OnFocusChangeListener
{

    private var ready = true
    private val editText : EditText = itemView.findViewById(R.id.edit_answer)
    // SupervisorJob keeps one failed child from cancelling the scope, and onHide cancels only its
    // children, so the same scope can launch a new collector on the next onShow.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    override fun onShow() {
        super.onShow()
        addTextWatcher()
    }

    override fun onHide() {
        super.onHide()
        scope.coroutineContext.cancelChildren()
    }

    override fun onReset(){
        editText.requestFocus()
        // Puts the cursor after the last character so typing continues at the end.
        editText.setSelection(editText.text.toString().length)
        with(FormTextUtils) { editText.showKeyboard() }
    }

    override fun clearState() {

    }


    private fun addTextWatcher(){

        // Only text that stays unchanged for 250 ms reaches setAnswer, so typing "1", "12", "123"
        // quickly produces one setAnswer("123"); errors upstream of catch are logged and end the
        // collection.
        editText.textChanges()
            .debounce(250)
            .map { it.toString() }
            .onEach {
                formItem?.setAnswer(it)
            }
            .catch { e ->
                ErrorLogger.log("Exception: $e")
            }.launchIn(scope)
    }

    private fun handleFocusGained(view: View?, hasFocus: Boolean){
        if (hasFocus) {
            adapterB.focusedPosition = this.adapterPosition
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        handleFocusGained(view, hasFocus)
    }

    // Returning true consumes the IME action; returning false lets the EditText's default handling
    // for it run.
    private fun handleEditorAction(formItem: FormItem<*>, view: TextView?, i: Int, event : KeyEvent?) : Boolean{
        //region Next action
        if(i == EditorInfo.IME_ACTION_NEXT) {
            if (formItem.answer != editText.text.toString()) {
                formItem.setAnswer(editText.text.toString())
            }
            // The answer is trimmed and parsed as a Double, and an empty or non-numeric answer
            // gives null and skips both range checks; for example " 5 " with min 10 parses to 5.0,
            // fires onBelowMinimum and returns without advancing.
            val answerValue = formItem.answer?.trim()?.toDoubleOrNull()
            //Fire value below min as appropriate
            if (answerValue != null && formItem.min != null && answerValue < formItem.min!!) {
                adapterB.callback?.onBelowMinimum(this.adapterPosition, formItem)
                return true
            }
            //Fire value above max as appropriate
            if (answerValue != null && formItem.max != null && answerValue > formItem.max!!) {
                adapterB.callback?.onAboveMaximum(this.adapterPosition, formItem)
                return true
            }

            // The override below saves the EditText text to the item before the adapter is asked
            // to move on.
            onDeleteRequested()
            adapter.onNextPressed(this.adapterPosition)
            // In mode 1 the action is always consumed. Otherwise it is left unconsumed only on the
            // last row or before a row that takes no input, so with 5 items the holder at position
            // 4 gives 4+1 >= 5 and returns false.
            if (adapterB.mode == 1) {
                return true
            } else {
                // Item types 100, 200 and 101 take no input focus
                if ((this.adapterPosition+1 >= adapterB.formItems.size)
                    || ((adapterB.formItems[this.adapterPosition+1].type == 100)
                            || (adapterB.formItems[this.adapterPosition+1].type == 200)
                            || (adapterB.formItems[this.adapterPosition+1].type == 101)
                            )
                ){
                    return false
                }else{
                    return true
                }
            }
        }
        return false
        //endregion
    }

    override fun bindItem(formItem: FormItem<*>) {
        editText.isEnabled = formItem.isEditable
        // The lambda set next replaces this listener, and both send focus changes to
        // handleFocusGained.
        editText.onFocusChangeListener = this
        editText.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            handleFocusGained(view, hasFocus)
        }

        // A whitespace-only answer is shown as an empty field.
        if(formItem.answer.isNullOrBlank()){
            editText.setText("")
        }
        else{
            editText.setText(formItem.answer)
        }

        editText.hint = formItem.hint
        // The lambda captures the item passed to this bind, so each rebind points Next handling at
        // the new item.
        editText.setOnEditorActionListener { view: TextView?, i: Int, event : KeyEvent? ->  handleEditorAction(        formItem,
            view,
            i,
            event)}

    }

    override fun onRelease() {
        editText.clearFocus()
        // The keyboard is dismissed using the item view's window token.
        FormTextUtils.hideKeyboard(adapter.context, itemView.windowToken)
    }

    override val addButton: View get() {
        return itemView.findViewById(R.id.button_add)
    }

    override val editButton: View get() {
        return itemView.findViewById(R.id.button_edit)
    }

    override val removeButton: View? get() {
        return itemView.findViewById(R.id.button_remove)
    }

    override val infoButton: View get() {
        return itemView.findViewById(R.id.button_info)
    }

    override fun onDeleteRequested() {
        super.onDeleteRequested()
        // Writes the typed text to the item only when it differs from the stored answer.
        if(formItem?.answer != editText.text.toString()){
            formItem?.setAnswer(editText.text.toString())
        }
    }

    override fun onEditRequested() {
        super.onEditRequested()
        if(formItem?.answer != editText.text.toString()){
            formItem?.setAnswer(editText.text.toString())
        }
    }

}
