/*
 * Wraps MultiImageViewHolder around a ScrollableDetailsBinding root. Each bind runs the parent's
 * bindItem first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.MultiImageViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.ScrollableDetailsBinding

class MultiImageFormItemViewHolder(
    private val binding: ScrollableDetailsBinding,
    private val adapterB: FormAdapter
) : MultiImageViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
