/*
 * Binds a TextFormItem to a summary row that shows either its answer or its hint. A tap on the
 * text is reported through the FormItemClickListener with the current adapter position. The three
 * button-bar buttons are exposed to BindingViewHolder as add, edit and remove.
 */
package app.forms

import android.view.View
import app.binding9.SummaryBinding2
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.BindingViewHolder

class FormItemViewHolder(private val binding: SummaryBinding2,
                         formAdapter: FormAdapter,
                         private val callback: FormItemClickListener) : BindingViewHolder<SummaryBinding2>(binding, formAdapter) {

    override fun bindItem(formItem: FormItem<*>) {
        // The cast throws ClassCastException for any item that is not a TextFormItem.
        val textFormItem = formItem as TextFormItem

        // Without an answer the hint is shown instead
        if (textFormItem.answer.isNullOrBlank()) {
            binding.titleText.hint = formItem.hint
            // The text is cleared because holders are reused, and an earlier item's answer would
            // otherwise stay visible and hide the hint.
            binding.titleText.text = null
        } else {
            binding.titleText.text = formItem.answer
        }

        // adapterPosition is read when the tap happens, not when the row is bound.
        binding.titleText.setOnClickListener { callback.onFormItemClick(adapterPosition, formItem) }
    }

    override val addButton: View get() = binding.buttonBar.firstButton

    override val editButton: View get() = binding.buttonBar.secondButton

    override val removeButton: View get() = binding.buttonBar.thirdButton

    // The button bar has three buttons and no info button.
    override val infoButton: View? get() = null

    override fun clearState() {}
}
