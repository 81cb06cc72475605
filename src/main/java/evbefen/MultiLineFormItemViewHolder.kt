/*
 * Wraps MultiLineViewHolder around a TextInputRowBinding root. Each bind runs the parent's
 * bindItem first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.MultiLineViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.TextInputRowBinding

class MultiLineFormItemViewHolder(
    private val binding: TextInputRowBinding,
    private val adapterB: FormAdapter
) : MultiLineViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
