package form.view

import android.view.View
import app.binding9.NoteSummaryCopyBaseBinding
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.BindingViewHolder

class FormTextViewHolder(
    private val binding: NoteSummaryCopyBaseBinding,
    private val adapterB: FormAdapter,
    private val callback: FormCallback
) : BindingViewHolder<NoteSummaryCopyBaseBinding>(binding, adapterB) {

    override fun bindItem(formItem: FormItem<*>) {
        // The cast throws for any item other than TextFormItem; a null or blank value shows the
        // hint instead.
        if ((formItem as TextFormItem).value.isNullOrBlank()) {
            binding.title.hint = formItem.hint
            binding.title.setText(null)
        } else {
            binding.title.text = formItem.answer
        }
        // Position is read when clicked, not when bound, so later moves in the list are reflected.
        binding.title.setOnClickListener { callback.onItemClick2(getAdapterPosition(), formItem) }

    }

    override fun clearState() {

    }

    override fun getAddButton(): View {
        return binding.header.addButton
    }

    override fun getEditButton(): View {
        return binding.header.editButton
    }

    override fun getRemoveButton(): View {
        return binding.header.removeButton
    }

    override fun getInfoButton(): View {
        return binding.header.infoButton
    }

}
