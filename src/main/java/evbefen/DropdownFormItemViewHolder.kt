/*
 * Wraps DropdownViewHolder around a PlainRowBinding root. Each bind runs the parent's bindItem
 * first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.DropdownViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.PlainRowBinding

class DropdownFormItemViewHolder(
    private val binding: PlainRowBinding,
    private val adapterB: FormAdapter
) : DropdownViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
