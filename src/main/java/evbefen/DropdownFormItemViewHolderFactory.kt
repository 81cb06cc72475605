/*
 * Builds this form item's row by inflating PlainRowBinding with the parent's layout params.
 * attachToRoot is false, so attaching is left to the caller. The view is wrapped in
 * DropdownFormItemViewHolder.
 */
package evbefen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import app.ui.binding7.PlainRowBinding
import formfactory.FormViewHolderFactoryContract

class DropdownFormItemViewHolderFactory : FormViewHolderFactoryContract {
    override fun create(context: Context, parent: ViewGroup, adapter: FormAdapter): FormItemViewHolder {
        val binding = PlainRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return DropdownFormItemViewHolder(binding, adapter)
    }
}
