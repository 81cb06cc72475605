/*
 * Wraps DateTimeViewHolder around a StartDateBinding root. Each bind runs the parent's bindItem
 * first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.DateTimeViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.StartDateBinding

class DateFormItemViewHolder(
    private val binding: StartDateBinding,
    private val adapterB: FormAdapter
) : DateTimeViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
