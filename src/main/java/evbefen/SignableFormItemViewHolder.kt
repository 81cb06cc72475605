/*
 * Wraps SignableViewHolder around an ExtendedCardBinding root. Each bind runs the parent's
 * bindItem first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.SignableViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.ExtendedCardBinding

class SignableFormItemViewHolder(
    private val binding: ExtendedCardBinding,
    private val adapterB: FormAdapter
) : SignableViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
