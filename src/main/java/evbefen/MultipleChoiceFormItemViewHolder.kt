/*
 * Wraps MultipleChoiceViewHolder around a SimpleRowBinding root. Each bind runs the parent's
 * bindItem first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.MultipleChoiceViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.SimpleRowBinding

class MultipleChoiceFormItemViewHolder(
    private val binding: SimpleRowBinding,
    private val adapterB: FormAdapter
) : MultipleChoiceViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
