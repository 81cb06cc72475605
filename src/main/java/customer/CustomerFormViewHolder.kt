package customer

import android.view.View
import app.binding9.NoteSummaryCopyBaseBinding
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.BindingViewHolder
import customerfield.CustomerFormItem

/** The customer lookup row: the picked customer's name, or the hint while none is picked. */
class CustomerFormViewHolder(
    private val binding: NoteSummaryCopyBaseBinding,
    adapter: FormAdapter,
    private val callback: DateSelectionListener
) : BindingViewHolder<NoteSummaryCopyBaseBinding>(binding, adapter) {

    override fun bindItem(formItem: FormItem<*>) {
        if ((formItem as CustomerFormItem).answer.isNullOrBlank()) {
            binding.titleText.hint = formItem.hint
            binding.titleText.text = null
        } else {
            binding.titleText.text = formItem.answer
        }
        binding.titleText.setOnClickListener { callback.onCustomerFieldClick(adapterPosition, formItem) }
    }

    override fun clearState() {}

    override val addButton: View? get() = binding.header?.firstButton

    override val editButton: View? get() = binding.header?.secondButton

    override val removeButton: View? get() = binding.header?.thirdButton

    // The button bar has three buttons and no info button.
    override val infoButton: View? get() = null
}
