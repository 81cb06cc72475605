/*
 * Wraps NumberInputViewHolder around a TextInputFormBinding root. Each bind runs the parent's
 * bindItem first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.NumberInputViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.TextInputFormBinding

class NumberInputFormItemViewHolder(
    private val binding: TextInputFormBinding,
    private val adapterB: FormAdapter
) : NumberInputViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
