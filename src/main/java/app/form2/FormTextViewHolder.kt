/*
 * Shows a text form item in a summary bar: the answer when there is one, otherwise the hint. Taps
 * on the text are reported to the click listener with the holder's current adapter position.
 */
package app.form2

import android.view.View
import app.binding9.SummaryBarBinding
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.BindingViewHolder

class FormTextViewHolder(private val binding: SummaryBarBinding, private val adapterB: FormAdapter, private val callback: FormItemClickListener) : BindingViewHolder<SummaryBarBinding>(binding, adapterB) {

    private fun handleItemClick(holder: FormTextViewHolder, formItem: FormItem<*>, view: View) {
        holder.callback.onItemClick(holder.adapterPosition, formItem)
    }

    override fun bindItem(formItem: FormItem<*>) {
        var item = formItem as TextFormItem
        // The text is set to null in the hint branch so that a recycled holder does not keep a
        // previous answer over the hint.
        if (item.answer.isNullOrBlank()) {
            binding.titleText.hint = formItem.hint
            binding.titleText.text = null
        } else {
            binding.titleText.text = formItem.answer
        }
        binding.titleText.setOnClickListener { view -> handleItemClick(this@FormTextViewHolder, formItem, view) }

    }

    override fun clearState() {
    }

    /**
     * The three bar buttons map in order to add, edit and remove.
     */
    override val addButton: View get() {
        return binding.buttonBar.firstButton
    }

    override val editButton: View get() {
        return binding.buttonBar.secondButton
    }

    override val removeButton: View get() {
        return binding.buttonBar.thirdButton
    }

    // The button bar has three buttons and no info button.
    override val infoButton: View? get() = null

}
