/*
 * An image picker form row on a CardWithBarrierBinding root: the base image picker holder binds
 * each item first, then FormViewHelpers.onItemBound receives this holder.
 */
package evbefen

import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.ImagePickerViewHolder
import app.helpers.FormViewHelpers
import app.ui.binding7.CardWithBarrierBinding

class ImagePickerFormItemViewHolder(
    private val binding: CardWithBarrierBinding,
    private val adapterB: FormAdapter
) : ImagePickerViewHolder(binding.root, adapterB)
{


    override fun bindItem(formItem: FormItem<*>) {
        super.bindItem(formItem)
        // This runs after super.bindItem, so the helper gets the row with the item already bound.
        FormViewHelpers.onItemBound(this)
    }

}
