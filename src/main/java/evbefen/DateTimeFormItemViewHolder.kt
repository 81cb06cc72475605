/*
 * Wraps DateTimeViewHolder2 around an EndDateBinding root. Each bind runs the parent's bindItem
 * first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.DateTimeViewHolder2
import app.helpers.FormViewHelpers
import app.ui.binding7.EndDateBinding

class DateTimeFormItemViewHolder(
    private val binding: EndDateBinding,
    private val adapterB: FormAdapter
) : DateTimeViewHolder2(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
