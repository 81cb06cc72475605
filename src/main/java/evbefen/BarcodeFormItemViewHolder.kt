/*
 * Wraps BarcodeViewHolder around an InputFormBinding root. Each bind runs the parent's bindItem
 * first, and only then FormViewHelpers.onItemBound with this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.BarcodeViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.InputFormBinding

class BarcodeFormItemViewHolder(
    private val binding: InputFormBinding,
    private val adapterB: FormAdapter
) : BarcodeViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        FormViewHelpers.onItemBound(this)
    }

}
