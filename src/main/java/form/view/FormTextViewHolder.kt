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
        // The cast throws for any item other than TextFormItem; a null or blank answer shows the
        // hint instead.
        if ((formItem as TextFormItem).answer.isNullOrBlank()) {
            binding.titleText.hint = formItem.hint
            binding.titleText.setText(null)
        } else {
            binding.titleText.text = formItem.answer
        }
        // Position is read when clicked, not when bound, so later moves in the list are reflected.
        binding.titleText.setOnClickListener { callback.onItemClick2(getAdapterPosition(), formItem) }

    }

    override fun clearState() {

    }

    override val addButton: View? get() {
        return binding.header?.firstButton
    }

    override val editButton: View? get() {
        return binding.header?.secondButton
    }

    override val removeButton: View? get() {
        return binding.header?.thirdButton
    }

    // The button bar has three buttons and no info button.
    override val infoButton: View? get() = null

}
